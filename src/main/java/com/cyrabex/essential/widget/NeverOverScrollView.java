/*
 * Scroll view that turns off the over-scroll effect in each of its constructors.
 */
package com.cyrabex.essential.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that never shows the over-scroll glow.
 */
public class NeverOverScrollView extends ScrollView {

    public NeverOverScrollView(Context context) {
        super(context);
        // Set after the super call, so it replaces any over-scroll mode the super constructor took
        // from XML attributes.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NeverOverScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NeverOverScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
