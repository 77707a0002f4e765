/*
 * A vertical tab item that stacks an icon above a label, both centered, and configures them from
 * XML attributes. Both children copy their drawable state from this layout, so selector icons and
 * color state lists follow the tab's selected or pressed state. setTab_selected stores the flag
 * that getTab_selected returns and also sets the View selected state.
 */
package com.cyrabex.qyb.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrabex.qyb.R;

public class HomeTabView extends LinearLayout {

    private ImageView iconView;
    private TextView textView;
    private boolean tabSelected;

    public HomeTabView(final Context context) {
        this(context,null);
    }

    public HomeTabView(final Context context,
                    final AttributeSet attrs) {
        this(context,attrs,0);
    }

    public HomeTabView(final Context context,final AttributeSet attrs,
                    final int defStyle) {
        super(context,attrs,defStyle);
        init(context,attrs);

    }

    private void init(final Context context,final AttributeSet attrs){
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);

        // Both children share one params object: wrap content, centered in the column.
        final LinearLayout.LayoutParams layout = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        layout.gravity = Gravity.CENTER;

        iconView = new ImageView(context);
        iconView.setLayoutParams(layout);
        iconView.setScaleType(ImageView.ScaleType.CENTER);

        textView = new TextView(context);
        textView.setLayoutParams(layout);

        final TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.HomeTabView);
        if (typedArray != null){
            // Defaults when the attributes are absent: the launcher icon, 15 dp of top padding for
            // the label and a 15 dp text size, each converted to pixels by dpToPx.
            final int iconRes = typedArray.getResourceId(R.styleable.HomeTabView_tab_icon,R.mipmap.ic_launcher);
            final String tabText = typedArray.getString(R.styleable.HomeTabView_tab_text);
            final int padding = typedArray.getDimensionPixelSize(R.styleable.HomeTabView_tab_padding,dpToPx(context,15));
            final int textSize = typedArray.getDimensionPixelSize(R.styleable.HomeTabView_tab_text_size,dpToPx(context,15));
            final ColorStateList colorStateList = typedArray.getColorStateList(R.styleable.HomeTabView_tab_text_color);
            final boolean selected = typedArray.getBoolean(R.styleable.HomeTabView_tab_selected,false);

            iconView.setDuplicateParentStateEnabled(true);
            setIconRes(iconRes);

            textView.setDuplicateParentStateEnabled(true);
            textView.setPadding(0,padding,0,0);

            // getDimensionPixelSize has already converted the size to pixels, so it is applied in
            // pixel units rather than sp.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);

            if (colorStateList !=null){
                textView.setTextColor(colorStateList);
            }

            setText(tabText);

            // Sets only the View selected state; tabSelected stays false until setTab_selected is
            // called.
            setSelected(selected);

            typedArray.recycle();
        }

        addView(iconView);
        // Index 1 places the label after the icon in the vertical order.
        addView(textView,1);
    }

    public void setIconRes(final int resId){
        iconView.setImageResource(resId);
    }

    public void setText(final String text){
        textView.setText(text);
    }

    public boolean getTab_selected(){
        return tabSelected;
    }

    public void setTab_selected(boolean tab_selected){
        tabSelected = tab_selected;
        setSelected(tab_selected);
    }

    private int dpToPx(Context context,int dp){
        final float density = getDensity(context);
        // Rounds half up: 15 dp at density 1.5 is 22.5, and adding 0.5 gives 23.
        return (int) ((dp * density) + 0.5f);
    }

    private float getDensity(Context context){
        // Reads the density from the default display's metrics; returns 160 if that lookup throws.
        float displayDensityX = 160;
        try {
            final DisplayMetrics displayMetrics = new DisplayMetrics();
            ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(displayMetrics);
            displayDensityX = displayMetrics.density;
        }catch (final Exception e){
            displayDensityX = 160;
        }
        return displayDensityX;
    }
}
