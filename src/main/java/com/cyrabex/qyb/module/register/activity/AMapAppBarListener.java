/*
 * Holds one AMapActivity given to the static create factory, which is the only way to build it
 * because the constructor is private; every back click reaches that activity's onBackClick with
 * the clicked view.
 */
package com.cyrabex.qyb.module.register.activity;

import android.view.View;

import com.cyrabex.essential.widget.AppBar;

/**
 * Passes the app bar's back click to AMapActivity.
 */
final class AMapAppBarListener implements AppBar.OnBackClickListener {
	private final AMapActivity activity;

	private AMapAppBarListener(final AMapActivity activity) {
		this.activity = activity;
	}

	public static AppBar.OnBackClickListener create(final AMapActivity activity) {
		return new AMapAppBarListener(activity);
	}

	@Override
	public void onBackClick(final View view) {
		activity.onBackClick(view);
	}
}
