/*
 * List view that turns off the over-scroll effect in each of its constructors.
 */
package com.cyrabex.essential.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that never shows the over-scroll glow.
 */
public class NeverOverScrollListView extends ListView {

    public NeverOverScrollListView(Context context) {
        super(context);
        // Set after the super call, so it replaces any over-scroll mode the super constructor took
        // from XML attributes.
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NeverOverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public NeverOverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }
}
