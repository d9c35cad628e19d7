/*
 * Builds a SpannableStringBuilder from a whole string. When fillColor is called, the first
 * occurrence of the highlight substring is coloured with a colour resource. Callers chain
 * fillColor().getResult().
 */
package com.qualeza.basicsdk.util;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * 给整段文字中的指定部分着色
 */
public class StringFormatUtil {
    private final Context context;
    private final String highlightStr;
    private final int colorResId;
    private final SpannableStringBuilder result;

    /**
     * @param colorResId 颜色资源 id
     */
    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int colorResId) {
        this.context = context;
        this.highlightStr = highlightStr;
        this.colorResId = colorResId;
        // A null whole string becomes empty, so the indexOf and span calls never see null.
        this.result = new SpannableStringBuilder(wholeStr == null ? "" : wholeStr);
    }

    public StringFormatUtil fillColor() {
        if (highlightStr != null && highlightStr.length() > 0) {
            // Only the first match is coloured. For example, highlighting "ab" in "xabab" spans
            // indices 1 to 3.
            int start = result.toString().indexOf(highlightStr);
            if (start >= 0) {
                // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span uncoloured.
                result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorResId)),
                        start, start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return this;
    }

    public SpannableStringBuilder getResult() {
        return result;
    }
}
