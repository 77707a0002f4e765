/*
 * Shows a dialog with a message and a ProgressView, and the builder acts as its controller after
 * create. create inflates the layout, remembers the ProgressView and the new dialog, and returns
 * the dialog. setProgress, startAnimation, stopAnimation and dismiss then act on those remembered
 * objects, so create must have run first or progressView is null. Building again points the
 * controller at the newest dialog.
 */
package com.cyrabex.essential.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.essential.R;
import com.rey.material.widget.ProgressView;

public class ProgressLineDialog extends Dialog {

    private View contentView;

    public ProgressLineDialog(Context context, int theme, View view) {
        super(context, theme);
        bindView(context, view);
    }

    private void bindView(Context context, View view) {
        this.contentView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentView != null)
            setContentView(contentView);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String message = "";
        private boolean cancelable = false;
        private ProgressView progressView;
        private ProgressLineDialog dialog;

        public Builder() {
        }

        public void dismiss() {
            // The animation is stopped even if the dialog is not showing. dismiss is only called
            // on a showing dialog, so a second call does not dismiss again.
            stopAnimation();
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public void setProgress(float value) {
            progressView.setProgress(value);
        }

        public void startAnimation() {
            // start is posted to the view's message queue instead of called at once. It therefore
            // runs later on the UI thread, not inside this call.
            progressView.post(new Runnable() {
                @Override
                public void run() {
                    progressView.start();
                }
            });
        }

        public void stopAnimation() {
            progressView.stop();
        }

        public ProgressLineDialog create(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_progress_line_dialog, null);
            TextView loadingMsg = (TextView) view.findViewById(R.id.tv_loading_msg);
            loadingMsg.setText(message);
            progressView = (ProgressView) view.findViewById(R.id.progress_view);
            dialog = new ProgressLineDialog(context, R.style.Theme_Near_CustomProgressDialog, view);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
