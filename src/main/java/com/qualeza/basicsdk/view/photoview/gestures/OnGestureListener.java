package com.qualeza.basicsdk.view.photoview.gestures;

/**
 * Callback set on a GestureDetector through setOnGestureListener; it receives that detector's
 * drag, fling and scale gestures.
 */
public interface OnGestureListener {

    /**
     * 拖动
     * @param dx
     * @param dy
     */
    void onDrag(float dx, float dy);

    /**
     * 快速滑动
     * @param startX
     * @param startY
     * @param velocityX
     * @param velocityY
     */
    void onFling(float startX, float startY, float velocityX, float velocityY);

    /**
     * 缩放
     * @param scaleFactor
     * @param focusX
     * @param focusY
     */
    void onScale(float scaleFactor, float focusX, float focusY);
}
