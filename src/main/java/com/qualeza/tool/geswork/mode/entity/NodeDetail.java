/*
 * Acceptance detail of one work node: its id, the reviewer's remark and its list of AuditImage
 * entries. All fields are read-only here.
 */
package com.qualeza.tool.geswork.mode.entity;

import java.util.List;

/**
 * 节点验收详情
 */
public class NodeDetail {

    private int nodeId;
    private String resultMessage;// 审核备注
    private List<AuditImage> acceptanceItemList;

    public int getNodeId() {
        return nodeId;
    }

    public String getResultMessage() {
        return resultMessage;
    }

    public List<AuditImage> getAcceptanceItemList() {
        return acceptanceItemList;
    }
}
