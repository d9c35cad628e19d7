/*
 * A task category or filter entry with an id, a type code and a name. It is Serializable for use
 * in intents. Only the name is read-only.
 */
package com.qualeza.tool.geswork.mode.entity;

import java.io.Serializable;

/**
 * 任务类型；筛选时 type 为任务状态(5:全部)
 */
public class TaskType implements Serializable {

    private int id;
    private int type;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }
}
