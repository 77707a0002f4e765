/*
 * Builds an update prompt. Builder collects texts, visibility flags, a file name, a version and
 * message lines. build then inflates the layout, fills it and wraps it in an UpdateDialog, which
 * installs the view only in onCreate. Both button listeners call back into the same Builder, which
 * dismisses the dialog it last built and forwards the click to UpdateListener. build must run
 * before any click, because the click handlers read the dialog field that build assigns.
 */
package com.cyrabex.qyb.ui.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyrabex.qyb.R;

public class UpdateDialog extends Dialog {

    /**
     * Held until onCreate, because the dialog's content is set there rather than in the
     * constructor.
     */
    private View contentView;

    public UpdateDialog(Context context, int defaultStyle, View contentView) {
        super(context, defaultStyle);
        setContentLayout(context, contentView);
    }

    private void setContentLayout(Context context, View contentView) {
        this.contentView = contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null view leaves the dialog without content set here.
        if(contentView != null) {
            setContentView(contentView);
        }
    }

    public static class Builder {

        private UpdateListener listener;
        private boolean cancelable = false;
        private String confirmText = "";
        private String cancelText = "";
        private String title;
        /**
         * Stored as a View visibility constant so build can pass it straight to setVisibility; the
         * boolean setters map true to VISIBLE and false to GONE.
         */
        private int confirmVisible = View.VISIBLE;
        private int cancelVisible = View.VISIBLE;
        private String fileName = "";
        private String description = "";
        private String[] messages;
        private String version = "";

        /**
         * The dialog from the latest build call; the click handlers dismiss this one.
         */
        private UpdateDialog dialog;

        public Builder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }


        public Builder setConfirmText(String confirmText) {
            this.confirmText = confirmText;
            return this;
        }

        public Builder setConfirmVisible(boolean confirmVisible) {
            this.confirmVisible = confirmVisible ? View.VISIBLE : View.GONE;
            return this;
        }

        public Builder setCancelVisible(boolean cancelVisible) {
            this.cancelVisible = cancelVisible ? View.VISIBLE : View.GONE;
            return this;
        }

        public Builder setMessages(String[] messages) {
            this.messages = messages;
            return this;
        }

        public Builder setVersion(String version) {
            this.version = version;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }



        public Builder setListener(UpdateListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Empty or null texts are replaced with string resources before inflation, so the setters
         * are needed only to override these defaults.
         */
        public UpdateDialog build(Context context) {

            if(TextUtils.isEmpty(confirmText)) {
                confirmText = context.getString(R.string.btn_update_now);
            }

            if(TextUtils.isEmpty(cancelText)) {
                cancelText = context.getString(R.string.btn_no_update);
            }

            if(TextUtils.isEmpty(title)) {
                title = context.getString(R.string.update_dialog_title);
            }

            if(TextUtils.isEmpty(description)) {
                description = context.getString(R.string.update_desc);
            }

            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null parent because the view becomes the dialog's content later, in
            // onCreate.
            View contentView = inflater.inflate(R.layout.layout_dialog_update, null);

            TextView tvTitle = (TextView) contentView.findViewById(R.id.update_tv_title);
            tvTitle.setText(title);

            TextView tvFileName = (TextView) contentView.findViewById(R.id.update_tv_file);

            TextView tvDesc = (TextView) contentView.findViewById(R.id.update_tv_desc);
            tvDesc.setText(description);

            TextView tvVersion = (TextView) contentView.findViewById(R.id.update_tv_version);
            tvVersion.setText(version);

            // An empty file name hides its row entirely instead of showing a blank line.
            if(TextUtils.isEmpty(fileName)) {
                tvFileName.setVisibility(View.GONE);
            } else {
                tvFileName.setVisibility(View.VISIBLE);
                tvFileName.setText(fileName);
            }

            LinearLayout messagesView = (LinearLayout) contentView.findViewById(R.id.ll_msg_view);
            // Each message gets its own inflated row, appended in array order; a null or empty
            // array leaves the container as the layout defines it.
            if(messages != null && messages.length > 0) {
                for(String msg : messages) {
                    View messageView = inflater.inflate(R.layout.layout_update_msg_item, null);
                    TextView tvMessage = (TextView) messageView.findViewById(R.id.tv_msg);
                    tvMessage.setText(msg);
                    messagesView.addView(messageView);
                }
            }

            dialog = new UpdateDialog(context,
                    R.style.Theme_Near_CustomProgressDialog, contentView);
            // Touching outside the dialog dismisses it only when cancelable is true.
            dialog.setCanceledOnTouchOutside(cancelable);

            TextView confirmTV = (TextView) contentView.findViewById(R.id.update_tv_confirm);
            confirmTV.setText(confirmText);
            confirmTV.setOnClickListener(ConfirmClickListener.create(this));

            TextView cancelTV = (TextView) contentView.findViewById(R.id.update_tv_cancel);
            cancelTV.setText(cancelText);
            cancelTV.setOnClickListener(CancelClickListener.create(this));

            View line = contentView.findViewById(R.id.line);

            // The divider between the buttons is hidden once either button is gone, so a single
            // button is not shown next to a stray line.
            if(confirmVisible == View.GONE || cancelVisible == View.GONE) {
                line.setVisibility(View.GONE);
            }

            confirmTV.setVisibility(confirmVisible);
            cancelTV.setVisibility(cancelVisible);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            window.setGravity(Gravity.CENTER);
            // The window is centered, then its y offset is lowered by this dimension, which moves
            // the dialog upward; lp is the window's attribute object and is edited before the
            // dialog is shown.
            float titleOverHeight = context.getResources()
                    .getDimension(R.dimen.update_dialog_title_over_height);
            lp.y -= titleOverHeight;

            return dialog;
        }

        /**
         * Dismisses before notifying, so a listener that opens another screen or dialog does so
         * with this one already closed.
         */
        void onConfirmClicked(View view) {
            dialog.dismiss();
            if(listener != null) {
                listener.onConfirm();
            }
        }

        void onCancelClicked(View view) {
            dialog.dismiss();
            if(listener != null) {
                listener.onCancel();
            }
        }

        /**
         * One of these runs per button click, after the dialog has been dismissed; neither runs
         * when no listener was set.
         */
        public interface UpdateListener {
            public void onConfirm();
            public void onCancel();
        }
    }
}
