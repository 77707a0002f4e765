/*
 * Built only through the static create factory around one AMapActivity; every focus gain or loss
 * on a view it is attached to reaches activity.onFocusChange with that view and the flag.
 */
package com.cyrabex.qyb.module.register.activity;

import android.view.View;

/**
 * Passes focus changes to AMapActivity.
 */
final class AMapFocusListener implements View.OnFocusChangeListener {
	private final AMapActivity activity;

	private AMapFocusListener(final AMapActivity activity) {
		this.activity = activity;
	}

	public static View.OnFocusChangeListener create(final AMapActivity activity) {
		return new AMapFocusListener(activity);
	}

	@Override
	public void onFocusChange(final View view, final boolean hasFocus) {
		activity.onFocusChange(view, hasFocus);
	}
}
