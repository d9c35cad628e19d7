/*
 * Response for a chat list: the payload holds a total count and one page of Chat rows. It is a
 * plain bean with setters and getters, so a JSON parser can fill it and callers can read it.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.Chat;

import java.util.List;

public class ChatListResp extends BaseResponse<ChatListResp.ChatListResultData> {

    public static class ChatListResultData {

        private int total;
        /**
         * total is stored apart from rows, so it need not equal rows.size().
         */
        private List<Chat> rows;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRows(List<Chat> rows) {
            this.rows = rows;
        }

        public int getTotal() {
            return total;
        }

        public List<Chat> getRows() {
            return rows;
        }
    }
}
