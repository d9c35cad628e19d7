/*
 * A TextView preset to centre its text on a single line, for small count badges whose background
 * and text the caller supplies.
 */
package com.qualeza.basicsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 数字角标：单行居中的 TextView，背景与文字由调用方设置
 */
public class BadgeView extends TextView {

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
    }
}
