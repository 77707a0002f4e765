/*
 * Forwards a click on the update dialog's cancel view to the builder, which dismisses the dialog
 * and then notifies its listener.
 */
package com.cyrabex.qyb.ui.update;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    private final UpdateDialog.Builder builder;

    private CancelClickListener(UpdateDialog.Builder builder) {
        this.builder = builder;
    }

    public static View.OnClickListener create(UpdateDialog.Builder builder) {
        return new CancelClickListener(builder);
    }

    @Override
    public void onClick(View v) {
        builder.onCancelClicked(v);
    }
}
