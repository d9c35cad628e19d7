/*
 * One work project: id, name, shop name and status code. It is Serializable so that WorkFragment
 * can pass it to the work-node screen as an intent extra.
 */
package com.qualeza.tool.geswork.mode.entity;

import java.io.Serializable;

/**
 * 工作(项目)
 */
public class WorkEntity implements Serializable {

    private int productId;
    private String name;
    private String shopName;
    private int productStatus;// 1:未开始 2:待审核 3:审核不通过 4:进行中 5:已完成

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public String getShopName() {
        return shopName;
    }

    public int getProductStatus() {
        return productStatus;
    }
}
