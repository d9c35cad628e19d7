/*
 * Read-only holder of a work node's id, name and integer status, with getters but no setters.
 */
package com.qualeza.tool.geswork.mode.entity;

/**
 * 工作节点
 */
public class WorkNode {

    private int nodeId;
    private String name;
    private int nodeStatus;

    public int getNodeId() {
        return nodeId;
    }

    public String getName() {
        return name;
    }

    public int getNodeStatus() {
        return nodeStatus;
    }
}
