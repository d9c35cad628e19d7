/*
 * Turns raw touch events into scale, drag and fling callbacks for one OnGestureListener. Every
 * event goes to a ScaleGestureDetector, whose onScale forwards the pinch factor and focus point.
 * Separately, the code tracks the centre of all fingers and reports its movement as drags once it
 * has passed the touch slop and no pinch is running. When the last finger lifts after a drag, it
 * reports a fling if the VelocityTracker sees a fast enough movement. The tracker lives from
 * ACTION_DOWN until up or cancel.
 */
package com.qualeza.basicsdk.view.photoview.gestures;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

/**
 * 双指缩放（ScaleGestureDetector）+ 拖动和快速滑动识别，拖动跟踪所有手指的中心点
 */
public class ScaleDragGestureDetector implements GestureDetector, ScaleGestureDetector.OnScaleGestureListener {

    private final ScaleGestureDetector scaleDetector;
    private final float touchSlop;
    private final float minimumVelocity;
    private OnGestureListener listener;
    private VelocityTracker velocityTracker;
    private float lastX, lastY;
    private boolean dragging;

    public ScaleDragGestureDetector(Context context) {
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        scaleDetector = new ScaleGestureDetector(context, this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        scaleDetector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        // 中心点，正在抬起的手指不计入
        int skip = action == MotionEvent.ACTION_POINTER_UP ? ev.getActionIndex() : -1;
        float sumX = 0, sumY = 0;
        int count = 0;
        for (int i = 0; i < ev.getPointerCount(); i++) {
            if (i != skip) {
                sumX += ev.getX(i);
                sumY += ev.getY(i);
                count++;
            }
        }
        // count is at least 1, because ACTION_POINTER_UP only happens while two or more fingers
        // are down.
        float x = sumX / count, y = sumY / count;
        if (action == MotionEvent.ACTION_DOWN) {
            // Each gesture gets a new tracker; the previous one was recycled on up or cancel.
            velocityTracker = VelocityTracker.obtain();
            dragging = false;
        }
        if (velocityTracker != null) {
            velocityTracker.addMovement(ev);
        }
        switch (action) {
            case MotionEvent.ACTION_MOVE:
                // Deltas are taken from the centre of the previous event. That centre is also
                // updated on pointer down and up, so adding or removing a finger does not look
                // like a drag.
                float dx = x - lastX, dy = y - lastY;
                // Until the centre moves touchSlop pixels, the event is consumed without updating
                // lastX. The first drag therefore includes the whole movement since the last
                // recorded point.
                if (!dragging && Math.hypot(dx, dy) < touchSlop) {
                    return true;
                }
                dragging = true;
                // During a pinch the centre still moves, but only the scale callback fires.
                if (!isScaling() && listener != null) {
                    listener.onDrag(dx, dy);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && velocityTracker != null && listener != null) {
                    // A unit of 1000 gives pixels per second, the same unit as the minimum fling
                    // velocity.
                    velocityTracker.computeCurrentVelocity(1000);
                    float vx = velocityTracker.getXVelocity(), vy = velocityTracker.getYVelocity();
                    // Only the faster axis needs to reach the minimum, but both velocities are
                    // passed on.
                    if (Math.max(Math.abs(vx), Math.abs(vy)) >= minimumVelocity) {
                        listener.onFling(x, y, vx, vy);
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Because up falls through to here, both up and cancel release the tracker and end
                // the drag.
                if (velocityTracker != null) {
                    velocityTracker.recycle();
                    velocityTracker = null;
                }
                dragging = false;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    @Override
    public boolean isScaling() {
        return scaleDetector.isInProgress();
    }

    @Override
    public boolean isDragging() {
        return dragging;
    }

    @Override
    public void setOnGestureListener(OnGestureListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        float factor = detector.getScaleFactor();
        // NaN or infinite factors are dropped so they never reach the listener's matrix.
        if (Float.isNaN(factor) || Float.isInfinite(factor)) {
            return false;
        }
        if (listener != null) {
            listener.onScale(factor, detector.getFocusX(), detector.getFocusY());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true accepts every pinch, so onScale keeps receiving updates.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }
}
