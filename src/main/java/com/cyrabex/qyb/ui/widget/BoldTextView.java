/*
 * Makes a TextView look bold by stroking its glyph outlines as well as filling them, with a stroke
 * width scaled by screen density; every constructor turns this on.
 */
package com.cyrabex.qyb.ui.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 *    Bold Text
 * <p/>
 */
public class BoldTextView extends TextView {

    public BoldTextView(Context context) {
        super(context);
        setBold(true, context);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBold(true, context);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBold(true, context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setBold(true, context);
    }

    protected void setBold(boolean boldEnabled, Context context) {
        applyBold(boldEnabled, context);
    }

    public void applyBold(boolean bold, Context context) {
        if (bold) {
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            // At density 2.0 the width is 2.0 * 0.13 + 0.5 = 0.76 px; at 3.0 it is 0.89 px.
            float strokeWidth = (float) (context.getResources().getDisplayMetrics().density * 0.13 + 0.5);
            getPaint().setStrokeWidth(strokeWidth);
        } else {
            // Turning bold off keeps the same style and sets the stroke width to zero.
            getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
            getPaint().setStrokeWidth(0);
        }
    }

}
