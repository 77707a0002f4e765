/*
 * Title bar view that inflates its own layout into itself and lets callers set the title, the
 * title colour, the left button's icon and click action, the right button's visibility and the
 * background.
 */
package com.cyrabex.essential.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cyrabex.essential.R;

/**
 * The title bar that NearActivity shows above its content: a left button, a centred title and a
 * right button.
 */
public class AppBar extends RelativeLayout {

    public interface OnBackClickListener {
        void onBackClick(View view);
    }

    public interface OnNavClickListener {
        void onNavClick(View view);
    }

    public interface OnButtonClickListener {
        void onClick(View view);
    }

    private ImageView leftButton;
    private TextView titleView;
    private View rightButton;

    public AppBar(Context context) {
        // Both shorter constructors end in the three-argument one, which does the inflating, so
        // every way of creating the bar gets its child views.
        this(context, null);
    }

    public AppBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AppBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the bar the layout's parent, so the lookups below find the
        // child views.
        LayoutInflater.from(context).inflate(R.layout.layout_app_bar, this, true);
        leftButton = (ImageView) findViewById(R.id.app_bar_left_button);
        titleView = (TextView) findViewById(R.id.app_bar_title);
        rightButton = findViewById(R.id.app_bar_right_button);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleColor(int color) {
        titleView.setTextColor(color);
    }

    public void setLeftButton(int resId, final OnButtonClickListener listener) {
        leftButton.setImageResource(resId);
        // The button is shown even when the listener is null; a tap then does nothing.
        leftButton.setVisibility(VISIBLE);
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    public void setShowRight(boolean show) {
        // GONE rather than INVISIBLE, so the hidden right button takes up no room.
        rightButton.setVisibility(show ? VISIBLE : GONE);
    }

    public void setBackgroundResourceX(int resId) {
        setBackgroundResource(resId);
    }
}
