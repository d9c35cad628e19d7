package com.qualeza.basicsdk.view.photoview.gestures;

import android.view.MotionEvent;

/**
 * 手势识别
 */
public interface GestureDetector {

    /**
     * 处理触摸事件
     *
     * @param ev
     * @return
     */
    boolean onTouchEvent(MotionEvent ev);

    /**
     * 是否正在执行缩放手势
     *
     * @return
     */
    boolean isScaling();

    /**
     * 是否正在执行拖动手势
     * @return
     */
    boolean isDragging();

    /**
     * 设置手势监听器
     * @param listener
     */
    void setOnGestureListener(OnGestureListener listener);
}
