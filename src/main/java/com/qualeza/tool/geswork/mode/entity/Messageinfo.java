/*
 * Serializable data holder for one message entry: its id and time, the project id and name, and
 * the node id, name and status. It has plain getters and setters and no logic, so it can be passed
 * wherever Java serialization is used.
 */
package com.qualeza.tool.geswork.mode.entity;

import java.io.Serializable;

public class Messageinfo implements Serializable{

    /**
     * Stored as a long, which is wide enough for millisecond time values.
     */
    private long messageTime;
    /**
     * Kept as a raw int code; nothing in this class checks its range.
     */
    private int nodeStatus;
    private int nodeId;
    private String nodeName;
    private int projectId;
    private int messageId;
    private String projectName;


    public long getMessageTime() {
        return messageTime;
    }

    public void setMessageTime(long messageTime) {
        this.messageTime = messageTime;
    }

    public int getNodeStatus() {
        return nodeStatus;
    }

    public void setNodeStatus(int nodeStatus) {
        this.nodeStatus = nodeStatus;
    }

    public int getNodeId() {
        return nodeId;
    }

    public void setNodeId(int nodeId) {
        this.nodeId = nodeId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getMessageId() {
        return messageId;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }
}
