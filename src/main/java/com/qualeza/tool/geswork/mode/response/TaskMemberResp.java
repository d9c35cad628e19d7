/*
 * Reply type for a paged list of task members. It binds BaseResponse's payload to
 * MemberResultData, which carries an id, a total count and the rows returned.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.TaskMember;

import java.io.Serializable;
import java.util.List;

public class TaskMemberResp extends BaseResponse<TaskMemberResp.MemberResultData> {

    /**
     * Implements Serializable so the payload can go through Java serialization, but the rows list
     * serializes only if TaskMember does too.
     */
    public static class MemberResultData implements Serializable {
        private int id;
        private int total;
        private List<TaskMember> rows;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setTotal(int total) {
            this.total = total;
        }


        public void setRows(List<TaskMember> rows) {
            this.rows = rows;
        }

        public int getTotal() {
            return total;
        }


        public List<TaskMember> getRows() {
            return rows;
        }
    }
}
