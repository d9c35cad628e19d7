/*
 * Base PagerAdapter whose pages are plain Views. instantiateItem asks the subclass's newView for
 * the page, detaches it from any earlier parent and adds it to the container, and destroyItem
 * removes that same View again. Because the View itself is the key object, isViewFromObject is a
 * reference comparison.
 */
package com.qualeza.basicsdk.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import java.util.List;

/**
 * ViewPager 通用适配器，子类在 newView 中返回每页的 View。
 */
public abstract class AbstractViewPageAdapter<T> extends PagerAdapter {
    protected Context context;
    private final List<T> mData;

    public AbstractViewPageAdapter(Context context, List<T> data) {
        this.context = context;
        this.mData = data;
    }

    public abstract View newView(int position);

    /**
     * Throws if the list is null or position is out of range, while getCount treats a null list as
     * zero pages.
     */
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = newView(position);
        // 复用的 View 可能还挂在旧的父布局上
        ViewParent parent = view.getParent();
        // ViewGroup.addView throws IllegalStateException for a child that still has a parent, so
        // the view is detached first.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
