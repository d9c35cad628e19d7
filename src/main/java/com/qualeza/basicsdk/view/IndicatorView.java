/*
 * Draws a row of count dots centred in the padded area, with the dot at currentItem in one colour
 * and the rest in another. setCurrentItem moves the highlight and redraws. onMeasure asks for
 * exactly the dots' width and one dot's height plus padding, and onDraw lays the dots out from the
 * same sizes.
 */
package com.qualeza.basicsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.qualeza.tool.geswork.R;

/**
 * 引导页圆点指示器：画 count 个圆点，当前页的圆点高亮
 */
public class IndicatorView extends View {

    private int count = 3;
    private int currentItem;
    private float radius;
    private float gap;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public IndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The sizes are given in dp and converted to px: at density 2 that is an 8px radius and a
        // 24px gap.
        radius = 4 * density;
        gap = 12 * density;
    }

    /**
     * 切换高亮的圆点
     */
    public void setCurrentItem(int position) {
        currentItem = position;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With 3 dots at density 2, the width is 3*16 + 2*24 = 96px and the height 16px, each plus
        // padding.
        int width = (int) Math.ceil(count * 2 * radius + (count - 1) * gap) + getPaddingLeft() + getPaddingRight();
        int height = (int) Math.ceil(2 * radius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // x starts at the first dot's centre: the left padding plus half the leftover width plus
        // one radius. This keeps the row centred when the view is larger than measured.
        float x = getPaddingLeft() + (contentWidth - (count * 2 * radius + (count - 1) * gap)) / 2 + radius;
        float y = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < count; i++) {
            // A currentItem outside 0..count-1 highlights no dot.
            paint.setColor(i == currentItem ? getResources().getColor(R.color._7CC6A0) : getResources().getColor(R.color._b2b2b2));
            canvas.drawCircle(x, y, radius, paint);
            x += 2 * radius + gap;
        }
    }
}
