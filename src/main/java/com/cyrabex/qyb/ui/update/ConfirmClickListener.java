/*
 * Forwards a click on the update dialog's confirm view to the builder, which dismisses the dialog
 * and then calls the listener's confirm callback.
 */
package com.cyrabex.qyb.ui.update;

import android.view.View;

final class ConfirmClickListener implements View.OnClickListener {

    private final UpdateDialog.Builder builder;

    private ConfirmClickListener(UpdateDialog.Builder builder) {
        this.builder = builder;
    }

    public static View.OnClickListener create(UpdateDialog.Builder builder) {
        return new ConfirmClickListener(builder);
    }

    @Override
    public void onClick(View v) {
        builder.onConfirmClicked(v);
    }
}
