/*
 * Builds a one-button confirmation dialog through a builder, and the outer class only hands out
 * builders. create makes a new Dialog each time and inflates the single-button layout once,
 * keeping it in the builder. It fills content, title and the confirm label, wires the button to
 * call the listener and then dismiss, and colours it by style.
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

public class SingleButtonDialog {


    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        /**
         * Defaults to false, so unless it is set, an outside touch does not close the dialog.
         */
        private boolean cancelable;
        private String title;
        private CharSequence content;
        /**
         * No setter fills this. create sets it from text_confirm when empty and stores it, so the
         * later isEmpty check fails only if that resource is empty, leaving the layout's label.
         */
        private String confirmText;

        private OnConfirmListener listener;
        private int style = 0;
        private Dialog dialog = null;
        private View view;
        /**
         * Applied to the content on every create before the width check. This clears any
         * Gravity.CENTER that a reused view took from an earlier build.
         */
        private int gravity = Gravity.CENTER_VERTICAL;

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder setListener(OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public Dialog create(Context context) {
            if (TextUtils.isEmpty(confirmText)) {
                confirmText = context.getString(R.string.text_confirm);
            }
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            dialog = new Dialog(context, R.style.publish_dialog);
            if(view == null) {
                view = layoutInflater.inflate(R.layout.dialog_common_single, null);
            } else if (view.getParent() != null) {
                // built again: the kept view leaves the earlier dialog
                ((ViewGroup) view.getParent()).removeView(view);
            }
            TextView contentView = (TextView) view.findViewById(R.id.dialog_tv_content);
            contentView.setGravity(gravity);
            Paint paint = contentView.getPaint();
            if(paint != null) {
                // Content narrower than screen width minus the dp2px value for 40 is centred. For
                // example, 500 against a limit of 960 becomes CENTER, while wider text keeps
                // CENTER_VERTICAL.
                if(paint.measureText(String.valueOf(content)) < DimenUtils.getScreenWidth(context) - DimenUtils.dp2px(context, 40.0F)) {
                    contentView.setGravity(Gravity.CENTER);
                }
            }
            contentView.setText(content);
            TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
            // Unlike the content, the title text is only set when non-empty, so a reused view with
            // a hidden title keeps its older text.
            if(TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            }
            else {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }

            TextView confirmView = (TextView) view.findViewById(R.id.dialog_tv_confirm);
            if(!TextUtils.isEmpty(confirmText)) {
                confirmView.setText(confirmText);
            }

            confirmView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener the button only dismisses. dialog is read at click time, so
                    // it is the latest one built.
                    if (listener != null) {
                        listener.onConfirm();
                    }
                    dialog.dismiss();
                }
            });

            // Style 0 gives a solid background with white text, while 1 and 2 both give an
            // outlined background with orange text. Other values keep the layout's look.
            switch (style) {
                case 0:
                    confirmView.setBackgroundResource(R.drawable.shape_orange_corner_solid);
                    confirmView.setTextColor(context.getResources()
                            .getColor(R.color.palette_white));
                    break;
                case 1:
                    confirmView.setBackgroundResource(R.drawable.shape_orange_corner_edge);
                    confirmView.setTextColor(context.getResources()
                            .getColor(R.color.palette_orange));
                    break;
                case 2:
                    confirmView.setBackgroundResource(R.drawable.shape_orange_corner_edge);
                    confirmView.setTextColor(context.getResources()
                            .getColor(R.color.palette_orange));
                    break;
            }

            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }

        public interface OnConfirmListener {
            public void onConfirm();
        }
    }
}
