/*
 * Response for a paged task list whose payload is ResultData, which holds two counts and the task
 * rows of the page.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.Task;

import java.util.List;

public class TaskListResp extends BaseResponse<TaskListResp.ResultData> {

    /**
     * A non-static inner class, so each instance belongs to an outer TaskListResp.
     */
    public class ResultData {

        private int total;
        private int totalAll;

        public int getTotalAll() {
            return totalAll;
        }

        public void setTotalAll(int totalAll) {
            this.totalAll = totalAll;
        }

        /**
         * The rows stay null until they are set, so callers should check for null before
         * iterating.
         */
        private List<Task> rows;

        public void setTotal(int total) {
            this.total = total;
        }

        public void setRows(List<Task> rows) {
            this.rows = rows;
        }

        public int getTotal() {
            return total;
        }

        public List<Task> getRows() {
            return rows;
        }
    }
}
