/*
 * Plain settings for one swipe-menu button, read by SwipeMenuLayout when it builds the menu: title
 * text, its color and px size, background drawable and px width.
 */
package com.qualeza.basicsdk.view.swipeMenuListView;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * 滑动菜单中的一项：宽度、背景、标题、标题颜色和大小（px）
 */
public class SwipeMenuItem {

    private String title;
    private int titleColor;
    /**
     * A value of 0 or less leaves the button's default text size, since SwipeMenuLayout applies
     * only sizes above 0.
     */
    private int titleSize;
    private Drawable background;
    /**
     * Each item's width is added into the menu's total width, which also caps how far the row can
     * slide open.
     */
    private int width;

    public SwipeMenuItem(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    /**
     * @param titleSize 标题大小，单位 px
     */
    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    /**
     * @param width 宽度，单位 px
     */
    public void setWidth(int width) {
        this.width = width;
    }
}
