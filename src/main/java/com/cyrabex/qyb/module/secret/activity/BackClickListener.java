/*
 * Adapts the app bar's button callback to SecretActivity: onClick hands the clicked view to the
 * activity's package-private onBackClick, which finishes the activity.
 */
package com.cyrabex.qyb.module.secret.activity;

import android.view.View;

import com.cyrabex.essential.widget.AppBar;

final class BackClickListener implements AppBar.OnButtonClickListener {

    private final SecretActivity activity;

    private BackClickListener(SecretActivity activity) {
        this.activity = activity;
    }

    public static AppBar.OnButtonClickListener create(SecretActivity activity) {
        return new BackClickListener(activity);
    }

    @Override
    public void onClick(View view) {
        activity.onBackClick(view);
    }

}
