/*
 * A list that draws a header view over its top edge. For the first visible position, the adapter
 * decides whether the header is hidden, shown in place, or pushed up by the next section. The
 * header is measured and laid out here but is never added as a child, so dispatchDraw paints it
 * after the rows. The adapter must implement PinnedHeaderAdapter, which supplies the state and
 * fills the header with a given alpha.
 */
package com.cyrabex.qyb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;

import com.cyrabex.essential.widget.NeverOverScrollListView;

/**
 * 
 * 固定列表头的列表
 * 
 */
public class PinnedHeaderListView extends NeverOverScrollListView {

    public interface PinnedHeaderAdapter {

        /**
         * @return 0: header gone, 1: header visible, 2: header pushed up
         */
        int getPinnedHeaderState(int position);

        void configurePinnedHeader(View header, int position, int alpha);
    }

    private View pinnedHeaderView;
    /**
     * False until configureHeaderView sees state 1 or 2; dispatchDraw reads it.
     */
    private boolean headerVisible;

    private PinnedHeaderAdapter headerAdapter;

    private int headerWidth, headerHeight;

    public PinnedHeaderListView(Context context) {
        super(context);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(View view) {
        this.pinnedHeaderView = view;

        if (pinnedHeaderView != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast requires the adapter to implement PinnedHeaderAdapter; otherwise it throws
        // ClassCastException.
        headerAdapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // Measured with the list's specs; the size is cached for onLayout and for the push-up
            // layout.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            // Each layout pass re-evaluates the header for the first visible row.
            configureHeaderView(getFirstVisiblePosition());
        }
    }

    public void configureHeaderView(int position) {
        if (pinnedHeaderView == null) {
            return;
        }
        // Once a header view is set, an adapter is required, because headerAdapter is read here
        // without a null check.
        int state = headerAdapter.getPinnedHeaderState(position);
        switch (state) {
            case 0: {
                headerVisible = false;
                break;
            }

            case 1: {
                headerAdapter.configurePinnedHeader(pinnedHeaderView, position, 255);
                // Lays the header out again only when it has moved, which avoids a layout call on
                // every pass.
                if (pinnedHeaderView.getTop() != 0) {
                    pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
                }
                headerVisible = true;
                break;
            }

            case 2: {
                View firstView = getChildAt(0);
                int bottom = firstView.getBottom();
                int itemHeight = firstView.getHeight();
                int headerHeight = pinnedHeaderView.getHeight();
                int y;
                int alpha;
                // With a 40 px header and the first row ending at 30, y = -10 and alpha = 255 * 30
                // / 40 = 191, so the header slides up and fades as the row leaves.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                headerAdapter.configurePinnedHeader(pinnedHeaderView, position, alpha);
                if (pinnedHeaderView.getTop() != y) {
                    // Shifted by y using the cached measured height, so the header keeps its size
                    // while it moves.
                    pinnedHeaderView.layout(0, y, headerWidth, this.headerHeight + y);
                }
                headerVisible = true;
                break;
            }
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible) {
            // Drawn after the rows so the header stays on top of them.
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }
}
