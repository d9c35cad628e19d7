/*
 * A ViewPager whose swipe handling can be switched off. While disabled it neither intercepts nor
 * consumes touch events, so children still receive touches and pages change only through code.
 */
package com.qualeza.basicsdk.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势滑动的 ViewPager，setCurrentItem 不受影响
 */
public class NoScorllViewPager extends ViewPager {

    private boolean isCanScroll = true;

    public NoScorllViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * false：禁止手势滑动翻页
     */
    public void setScanScroll(boolean isCanScroll) {
        this.isCanScroll = isCanScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false lets the touch go on to child views instead of the pager.
        return isCanScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isCanScroll && super.onTouchEvent(ev);
    }
}
