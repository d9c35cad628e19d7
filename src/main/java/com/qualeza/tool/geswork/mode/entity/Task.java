/*
 * A task with its text, the latest comment and its author, the time, an image path, urgency and
 * the planned start and end. It is Serializable so it can be passed inside intents. Only isDeal
 * and taskStatus have setters, so those two are the only fields callers can change on a loaded
 * task. The urgency flag is kept as a String, not a boolean.
 */
package com.qualeza.tool.geswork.mode.entity;

import java.io.Serializable;

/**
 * 任务
 */
public class Task implements Serializable {

    private int id;
    private String content;
    private String chatContent;// 最新评论
    private String userName;// 最新评论人
    private long latestTime;
    private String picPath;
    private String isUrgency;
    private int isDeal;// 0:未处理 1:已处理
    private int taskStatus;
    private String parentContent;
    private long planStartDate;
    private long planEndDate;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getChatContent() {
        return chatContent;
    }

    public String getUserName() {
        return userName;
    }

    public long getLatestTime() {
        return latestTime;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getIsUrgency() {
        return isUrgency;
    }

    public int getIsDeal() {
        return isDeal;
    }

    public void setIsDeal(int isDeal) {
        this.isDeal = isDeal;
    }

    public int getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(int taskStatus) {
        this.taskStatus = taskStatus;
    }

    public String getParentContent() {
        return parentContent;
    }

    public long getPlanStartDate() {
        return planStartDate;
    }

    public long getPlanEndDate() {
        return planEndDate;
    }
}
