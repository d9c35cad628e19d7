/*
 * One acceptance image of a work node, with its item id, name, path and review status. It is
 * Serializable so it can travel inside intents. Only status has a setter, so the review state is
 * the only field this class lets callers change.
 */
package com.qualeza.tool.geswork.mode.entity;

import java.io.Serializable;

/**
 * 节点验收图片
 */
public class AuditImage implements Serializable {

    private int acceptanceItemId;
    private String name;
    private String imagePath;
    private int status;// 1:待审核 2:不通过 3:通过 4:重新上传

    public int getAcceptanceItemId() {
        return acceptanceItemId;
    }

    public String getName() {
        return name;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
