/*
 * Builds a confirm/cancel dialog from a builder that collects title, content, button labels and a
 * listener. Each create makes a new Dialog and fills one layout view that the builder inflates
 * once and keeps. It wires both buttons to call the listener and then dismiss, colours them by
 * style, and sets the view as the dialog's content. Because the view is shared, building twice
 * moves it into the second dialog.
 */
package com.cyrabex.essential.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrabex.essential.R;
import com.cyrabex.essential.util.DimenUtils;

public class DoubleButtonDialog extends Dialog {

    public static Builder builder() {
        return new Builder();
    }

    /**
     * These methods are called from the button handlers just before dismissing. Closing by outside
     * touch or the back key calls neither.
     */
    public interface OnButtonClickListener {
        public void onConfirm();

        public void onCancel();
    }

    protected DoubleButtonDialog() {
        super(null);
    }

    public static class Builder {
        private String title;
        private String content;
        /**
         * Empty or null labels are replaced in create by the text_confirm and text_cancel strings.
         * The replacement is stored back, so later builds keep it.
         */
        private String confirmText = "";
        private String cancelText = "";

        /**
         * No setter here changes it, so create passes true and an outside touch closes the dialog.
         */
        private boolean cancelable = true;

        private OnButtonClickListener listener;
        /**
         * Holds the dialog from the latest create. The click handlers read this field at click
         * time, so they dismiss whichever dialog was built last.
         */
        private Dialog dialog = null;
        /**
         * Picks the button colouring in create: 0 gives a solid confirm and an outlined cancel, 1
         * the reverse, and 2 outlines both. Any other value keeps the layout's own backgrounds.
         */
        private int style = 0;

        //展示的view
        private View view;

        public Builder setListener(OnButtonClickListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Returns a new Dialog on each call but fills the same builder-held view. A dialog
         * returned earlier therefore loses its content view.
         */
        public Dialog create(Context context) {
            if (TextUtils.isEmpty(confirmText)) {
                confirmText = context.getString(R.string.text_confirm);
            }

            if (TextUtils.isEmpty(cancelText)) {
                cancelText = context.getString(R.string.text_cancel);
            }
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            dialog = new Dialog(context, R.style.publish_dialog);

            // Inflated once and then kept, taken out of the earlier dialog when built again. A
            // reused view keeps its content gravity, which is never reset.
            if(view == null) {
                view = layoutInflater.inflate(R.layout.dialog_common_double, null);
            } else if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }

            TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
            // The title is hidden when null or empty, yet setText still runs, so a hidden title
            // keeps no older text.
            if(TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
            titleView.setText(title);

            TextView contentView = (TextView) view.findViewById(R.id.dialog_tv_content);
            Paint paint = contentView.getPaint();
            if(paint != null) {
                // Short content is centred. With a screen width of 1080 and a dp2px value of 120
                // for 40, text measuring under 960 gets Gravity.CENTER, while longer text keeps
                // the current gravity. Null content is measured as the string "null", though
                // setText then shows nothing.
                if(paint.measureText(String.valueOf(content)) < DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 40.0F)) {
                    contentView.setGravity(Gravity.CENTER);
                }
            }
            contentView.setText(content);

            TextView confirmView = (TextView) view.findViewById(R.id.dialog_tv_confirm);
            confirmView.setText(confirmText);
            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before dismiss, so the dialog is still showing while
                    // onConfirm executes.
                    if (listener != null)
                        listener.onConfirm();

                    dialog.dismiss();
                }
            });

            TextView cancelView = (TextView) view.findViewById(R.id.dialog_tv_cancel);
            cancelView.setText(cancelText);
            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (listener != null)
                        listener.onCancel();

                    dialog.dismiss();
                }
            });

            switch (style) {
                case 0:
                    confirmView.setBackgroundResource(R.drawable.shape_orange_corner_solid);
                    confirmView.setTextColor(context.getResources()
                            .getColor(R.color.palette_white));
                    cancelView.setBackgroundResource(R.drawable.shape_orange_corner_edge);
                    cancelView.setTextColor(context.getResources().
                            getColor(R.color.palette_orange));
                    break;
                case 1:
                    confirmView.setBackgroundResource(R.drawable.shape_orange_corner_edge);
                    confirmView.setTextColor(context.getResources().
                            getColor(R.color.palette_orange));

                    cancelView.setBackgroundResource(R.drawable.shape_orange_corner_solid);
                    cancelView.setTextColor(context.getResources()
                            .getColor(R.color.palette_white));
                    break;
                case 2:
                    confirmView.setBackgroundResource(R.drawable.shape_orange_corner_edge);
                    confirmView.setTextColor(context.getResources().
                            getColor(R.color.palette_orange));

                    cancelView.setBackgroundResource(R.drawable.shape_orange_corner_edge);
                    cancelView.setTextColor(context.getResources().
                            getColor(R.color.palette_orange));
                    break;
            }

            // This governs only outside touches. The back key still cancels, because a Dialog is
            // cancelable by default.
            dialog.setCanceledOnTouchOutside(cancelable);
            dialog.setContentView(view);
            return dialog;
        }
    }
}
