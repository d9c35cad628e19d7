/*
 * A serializable holder of three ints (type, task status and type id), so it can be passed whole
 * wherever Serializable is required. taskStatus and typeId share their names with fields of
 * TaskWorkTypeReq.
 */
package model.local;

import java.io.Serializable;

public class LocalTaskType implements Serializable {
    private int type;
    private int taskStatus;
    private int typeId;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getTypeId() {
        return typeId;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }
}
