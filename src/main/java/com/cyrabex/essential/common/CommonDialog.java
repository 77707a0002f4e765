/*
 * Collects a title, message, cancel flag and confirm listener through chained setters, then turns
 * them into a ConfirmDialog on build. Nothing is shown here; the caller shows the returned dialog.
 */
package com.cyrabex.essential.common;

import android.app.Dialog;
import android.content.Context;

import com.cyrabex.essential.widget.dialog.confirm.ConfirmDialog;

/**
 * Builds a ConfirmDialog from a title, a message and the confirm listener.
 */
public class CommonDialog {

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String title;
        private CharSequence message;
        /**
         * Defaults to true, so the dialog can be dismissed unless setCancelable(false) is called.
         */
        private boolean cancelable = true;
        private ConfirmDialog.OnConfirmListener listener;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setOnConfirmListener(ConfirmDialog.OnConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current fields, so one builder can build several;
         * the single flag drives both back-key cancelling and cancelling by touch outside.
         */
        public Dialog build(Context context) {
            ConfirmDialog dialog = new ConfirmDialog(context, title, message, listener);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
