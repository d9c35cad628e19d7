/*
 * An ImageView that shows its drawable through an image matrix built from two parts. baseMatrix
 * fits the picture centred in the padded area, and suppMatrix collects the user's zoom and pan.
 * Touches go to a ScaleDragGestureDetector, which calls back onScale, onDrag and onFling. Each
 * change passes through applyMatrix, which recomputes the displayed rectangle, shifts suppMatrix
 * so no gap shows, and sets the combined matrix. A new drawable or a size change resets both
 * matrices, dropping any zoom.
 */
package com.qualeza.basicsdk.view.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.OverScroller;

import com.qualeza.basicsdk.view.photoview.gestures.GestureDetector;
import com.qualeza.basicsdk.view.photoview.gestures.OnGestureListener;
import com.qualeza.basicsdk.view.photoview.gestures.ScaleDragGestureDetector;

/**
 * 可双指缩放、拖动的 ImageView。
 * 图片先按 FIT_CENTER 摆放（baseMatrix），手势的缩放和位移叠加在 suppMatrix 上，以 ScaleType.MATRIX 显示。
 */
public class PhotoView extends ImageView implements OnGestureListener {

    /**
     * The limits apply to suppMatrix only, so 1 means the fitted size and 3 means three times that
     * size.
     */
    private static final float MIN_SCALE = 1f;
    private static final float MAX_SCALE = 3f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    /**
     * Scratch array for reading suppMatrix values without allocating on each scale event.
     */
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    /**
     * Scroller position at the previous fling frame; each frame drags the image by the difference.
     */
    private int lastFlingX, lastFlingY;

    //快速滑动后的惯性移动
    private final Runnable flingRunnable = new Runnable() {
        @Override
        public void run() {
            // computeScrollOffset returns false once the fling ends or forceFinished stops it,
            // which ends the reposting loop.
            if (scroller.computeScrollOffset()) {
                // The fling moves the image through onDrag, so the same bounds correction stops
                // the image at its edges.
                onDrag(scroller.getCurrX() - lastFlingX, scroller.getCurrY() - lastFlingY);
                lastFlingX = scroller.getCurrX();
                lastFlingY = scroller.getCurrY();
                ViewCompat.postOnAnimation(PhotoView.this, this);
            }
        }
    };

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        super.setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        gestureDetector = new ScaleDragGestureDetector(context);
        gestureDetector.setOnGestureListener(this);
        resetMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a drawable of real size there is nothing to zoom, so normal ImageView touch
        // handling applies.
        if (!hasImage()) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // A new touch stops any running fling, so the image follows the finger.
            scroller.forceFinished(true);
        }
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void onDrag(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    /**
     * @param velocityX 手指移动方向的速度，px/s
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        // 只在图片超出控件的范围内惯性移动
        lastFlingX = lastFlingY = 0;
        // The scroller starts at 0,0, and its bounds are how far the image may still move. For
        // example, with a 1000px view and the image spanning -500 to 1500, x may range from -500
        // to 500. When the image fits the view, both bounds are 0 and nothing moves.
        scroller.fling(0, 0, (int) velocityX, (int) velocityY,
                Math.round(Math.min(0, getViewWidth() - displayRect.right)), Math.round(Math.max(0, -displayRect.left)),
                Math.round(Math.min(0, getViewHeight() - displayRect.bottom)), Math.round(Math.max(0, -displayRect.top)));
        ViewCompat.postOnAnimation(this, flingRunnable);
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        suppMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        // The factor is adjusted so the total scale stays within 1..3. At scale 2.8, a pinch of
        // 1.2 would give 3.36, so the factor becomes 3/2.8 ≈ 1.07.
        float factor = Math.max(MIN_SCALE, Math.min(MAX_SCALE, scale * scaleFactor)) / scale;
        // The focus point is shifted by the padding into the content coordinates that the image
        // matrix uses.
        suppMatrix.postScale(factor, factor, focusX - getPaddingLeft(), focusY - getPaddingTop());
        applyMatrix();
    }

    private boolean hasImage() {
        Drawable d = getDrawable();
        // Drawables such as ColorDrawable report an intrinsic size of -1 and so count as no image.
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0;
    }

    private int getViewWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int getViewHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /**
     * 新图片或尺寸变化：按 FIT_CENTER 重新摆放，清除手势变换
     */
    private void resetMatrix() {
        if (suppMatrix == null) {
            return;//父类构造中调用时字段尚未初始化
        }
        baseMatrix.reset();
        suppMatrix.reset();
        Drawable d = getDrawable();
        // Before layout the view size is 0, so baseMatrix stays the identity until onSizeChanged
        // resets it again.
        if (hasImage() && getViewWidth() > 0 && getViewHeight() > 0) {
            // For example, a 2000x1000 image in a 1000x1000 area is scaled by 0.5 and shifted down
            // by 250px.
            baseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
                    new RectF(0, 0, getViewWidth(), getViewHeight()), Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * 限制位移：图片小于控件时居中，大于控件时不留空边
     */
    private void applyMatrix() {
        updateDisplayRect();
        if (hasImage()) {
            // The correction is added to suppMatrix, so it carries over into later gestures.
            suppMatrix.postTranslate(boundDelta(displayRect.left, displayRect.right, getViewWidth()),
                    boundDelta(displayRect.top, displayRect.bottom, getViewHeight()));
            // Recomputed so that displayRect matches the corrected matrix, since onFling reads it
            // for its bounds.
            updateDisplayRect();
        }
        setImageMatrix(drawMatrix);
    }

    private void updateDisplayRect() {
        // Base first, then supp: the fit is applied first, and the user's zoom and pan act in view
        // coordinates on top of it.
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        Drawable d = getDrawable();
        displayRect.set(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        drawMatrix.mapRect(displayRect);
    }

    /**
     * Returns the shift along one axis. Content no larger than size is centred: start 100, end
     * 700, size 1000 gives 400/2 - 100 = 100. Larger content has a leading or trailing gap closed:
     * start -200, end 900, size 1000 gives 100.
     */
    private static float boundDelta(float start, float end, int size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }
}
