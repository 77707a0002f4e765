/*
 * Dialog built entirely in its constructor from a single-button layout, with a fixed confirm label
 * and the given title and message.
 */
package com.cyrabex.essential.widget.dialog.confirm;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyrabex.essential.R;

/**
 * A message with one confirm button; the button calls the listener and closes the dialog.
 */
public class ConfirmDialog extends Dialog {

    public interface OnConfirmListener {
        void onConfirm();
    }

    public ConfirmDialog(Context context, String title, CharSequence message, final OnConfirmListener listener) {
        super(context, R.style.publish_dialog);
        // Inflated without a parent, so layout attributes on the layout's root element are not
        // applied.
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_common_single, null);
        TextView titleView = (TextView) view.findViewById(R.id.dialog_tv_title);
        // A null or empty title hides the title view.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        titleView.setText(title);
        ((TextView) view.findViewById(R.id.dialog_tv_content)).setText(message);
        TextView confirmView = (TextView) view.findViewById(R.id.dialog_tv_confirm);
        confirmView.setText(R.string.text_confirm);
        confirmView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The listener runs before the dismiss, and with a null listener the button
                    // still closes the dialog.
                    listener.onConfirm();
                }
                dismiss();
            }
        });
        setContentView(view);
    }
}
