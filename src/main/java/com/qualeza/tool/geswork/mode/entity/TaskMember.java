/*
 * A member of a task: id, name, avatar, a type code, and whether they created the task and whether
 * they handle it. It is Serializable so it can be passed in intents. Each flag has two getters,
 * isCreator and isIsCreator, and isHandle and isIsHandle. Both getters in each pair return the
 * same field, so either can be used.
 */
package com.qualeza.tool.geswork.mode.entity;

import java.io.Serializable;

public class TaskMember implements Serializable {

    private int id;
    private String userName;
    private String headPortrait;
    private int type;
    private boolean isCreator;
    private boolean isHandle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isHandle() {
        return isHandle;
    }

    public boolean isCreator() {
        return isCreator;
    }

    public void setIsCreator(boolean isCreator) {
        this.isCreator = isCreator;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setIsHandle(boolean isHandle) {
        this.isHandle = isHandle;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isIsCreator() {
        return isCreator;
    }

    public String getUserName() {
        return userName;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }


    public boolean isIsHandle() {
        return isHandle;
    }

    public int getType() {
        return type;
    }


}
