/*
 * Holds the ordered items of one row's swipe menu. SwipeMenuLayout creates it with the row's view
 * type and hands it to the creator to fill. It then builds one button per item, in list order.
 */
package com.qualeza.basicsdk.view.swipeMenuListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 一行的滑动菜单，由 SwipeMenuCreator 按行的 viewType 填充
 */
public class SwipeMenu {

    private final int viewType;
    private final List<SwipeMenuItem> menuItems = new ArrayList<>();

    SwipeMenu(int viewType) {
        this.viewType = viewType;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    /**
     * @return 该行在适配器中的 getItemViewType
     */
    public int getViewType() {
        return viewType;
    }
}
