/*
 * Shows a themed loading dialog with a message. The builder inflates the loading layout, sets the
 * message text and hands the view to a LoadingDialog. That dialog keeps the view and installs it
 * as content only in onCreate, when it is first shown.
 */
package com.cyrabex.essential.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.essential.R;

public class LoadingDialog extends Dialog {

    private View contentView;

    public LoadingDialog(Context context, int theme, View view) {
        super(context, theme);
        bindView(context, view);
    }

    private void bindView(Context context, View view) {
        this.contentView = view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null view leaves the dialog with no content.
        if (contentView != null)
            setContentView(contentView);
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String message = "";
        private boolean cancelable = false;

        public Builder() {
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Dialog create(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_loading_dialog, null);
            TextView loadingMsg = (TextView) view.findViewById(R.id.tv_loading_msg);
            loadingMsg.setText(message);
            LoadingDialog dialog = new LoadingDialog(context, R.style.Theme_Near_CustomProgressDialog, view);
            // The default of false stops outside touches from closing the dialog. The back key is
            // unaffected by this call.
            dialog.setCanceledOnTouchOutside(cancelable);
            return dialog;
        }
    }
}
