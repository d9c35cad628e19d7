/*
 * Holds a page of message entries.
 */
package com.qualeza.tool.geswork.mode.entity;

import java.util.List;

/**
 * 消息列表
 */
public class Message {

    /**
     * There is no initializer or setter here, so the list is null unless it is filled in some
     * other way.
     */
    private List<Messageinfo> items;

    public List<Messageinfo> getItems() {
        return items;
    }
}
