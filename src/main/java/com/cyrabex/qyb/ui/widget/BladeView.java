/*
 * Draws a vertical strip of index letters loaded from a string array and turns touches on it into
 * letter selections. dispatchTouchEvent maps the touch y to a letter slot and records it in
 * selectedIndex. For each new slot it notifies the listener and shows a centered popup with that
 * letter. Lifting or cancelling clears the highlight and schedules the popup's dismissal through a
 * shared Handler, and a new selection cancels that pending dismissal.
 */
package com.cyrabex.qyb.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cyrabex.qyb.R;

/**
 * 
 * 
 * 刀片状的索引列表，在触屏状态下，会显示一个PopUpWindow，显示当前触屏的字母
 * 
 */
public class BladeView extends View {

    public interface OnItemClickListener {
        public void onItemSelected(String s);
    }

    private OnItemClickListener itemClickListener;
    private PopupWindow popupWindow;
    private TextView popupText;

    String[] letters;
    /**
     * -1 means no letter is highlighted; onDraw colors only the letter at this index.
     */
    int selectedIndex = -1;
    Paint paint = new Paint();
    /**
     * True from touch down until up or cancel; while it is true, onDraw fills the background gray.
     */
    boolean pressed = false;

    private Handler handler = new Handler();

    Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    };

    public BladeView(Context context) {
        super(context);
        initLetters(context);
    }

    public BladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLetters(context);
    }

    public BladeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLetters(context);
    }

    private void initLetters(Context context) {
        letters = context.getResources().getStringArray(R.array.bank_alpha_sort);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (pressed) {
            canvas.drawColor(Color.parseColor("#AAAAAA"));
        }

        int height = getHeight();
        int width = getWidth();
        // Integer division: a 530 px height with 26 letters gives 20 px slots and leaves 10 px
        // unused at the bottom; letters must be non-empty, as its length is the divisor.
        int singleHeight = height / letters.length;

        for (int i = 0; i < letters.length; i++) {
            paint.setColor(Color.parseColor("#ff2f2f2f"));
            int fontSize = getResources().getDimensionPixelSize(R.dimen.bladeview_fontsize);
            paint.setTextSize(fontSize);
            paint.setFakeBoldText(true);
            paint.setAntiAlias(true);
            if (i == selectedIndex) {
                paint.setColor(Color.parseColor("#3399ff"));
            }
            // Centers each letter horizontally; the y value is the text baseline at the bottom of
            // its slot, so letter 0 sits on y = singleHeight.
            float xPos = width / 2 - paint.measureText(letters[i]) / 2;
            float yPos = singleHeight * i + singleHeight;

            canvas.drawText(letters[i], xPos, yPos, paint);
            // Reset clears color, size and bold, so each letter starts from a default paint before
            // the settings are applied again.
            paint.reset();
        }

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();

        final int oldSelected = selectedIndex;
        // Scales y to a slot: for a 520 px height and 26 letters, y = 130 gives 6.5, which
        // truncates to 6. The cast truncates toward zero, so a y just above the top also gives 0;
        // larger negative values and a y at or past the height fall outside the range check.
        final int index = (int) (y / getHeight() * letters.length);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                // Only a change of slot fires the listener, so moving within one letter does not
                // repeat the callback.
                if (oldSelected != index) {
                    if (index >= 0 && index < letters.length) {
                        onLetterSelected(index);
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (oldSelected != index) {
                    if (index >= 0 && index < letters.length) {
                        onLetterSelected(index);
                        selectedIndex = index;
                        invalidate();
                    }
                }
                break;

            // Clears the selection and hides the popup 800 ms later, leaving the last letter
            // visible briefly; a gesture taken over by a parent (cancel) ends the same way.
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                pressed = false;
                selectedIndex = -1;
                dismissPopupDelayed();
                invalidate();
                break;
            default:
                break;
        }
        // Every event is consumed here, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void showPopup(int index) {
        // Cancels a dismissal still pending from an earlier lift, so touching again within 800 ms
        // keeps the same popup open.
        handler.removeCallbacks(dismissRunnable);
        // The popup is created once, on first use, and reused afterwards, with a square size taken
        // from a dimension resource.
        if (popupWindow == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View contentView = inflater.inflate(R.layout.select_group_view, null);
            popupText = (TextView) contentView.findViewById(R.id.select_title);
            int size = getResources().getDimensionPixelSize(R.dimen.bladeview_popup_height);
            popupWindow = new PopupWindow(contentView, size, size);
        }
        String text = "";
        if (index >= 0 && index < letters.length) {
            text = letters[index];
        }
        popupText.setText(text);
        // An open popup is refreshed in place instead of being shown a second time.
        if (popupWindow.isShowing()) {
            popupWindow.update();
        } else {
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }

    private void dismissPopupDelayed() {
        handler.postDelayed(dismissRunnable, 800);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(event);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    private void onLetterSelected(int position) {
        // The popup is shown only when a listener is set; without one, a selection only updates
        // the highlight.
        if (itemClickListener != null) {
            itemClickListener.onItemSelected(letters[position]);

            showPopup(position);
        }
    }
}
