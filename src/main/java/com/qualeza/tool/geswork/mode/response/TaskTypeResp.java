/*
 * Reply type whose payload is a list of named groups, each holding its child TaskType entries,
 * giving a two-level grouping of task types.
 */
package com.qualeza.tool.geswork.mode.response;

import com.qualeza.tool.geswork.mode.entity.TaskType;

import java.util.List;

public class TaskTypeResp extends BaseResponse<List<TaskTypeResp.TaskTypeResultData>> {

    public static class TaskTypeResultData {

        private String name;
        private List<TaskType> children;

        public String getName() {
            return name;
        }

        public List<TaskType> getChildren() {
            return children;
        }
    }
}
