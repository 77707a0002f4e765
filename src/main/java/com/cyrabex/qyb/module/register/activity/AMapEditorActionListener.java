/*
 * Built only through create, because the constructor is private, and holds one AMapActivity;
 * onEditorAction hands all three arguments straight to it, so the activity's return value decides
 * whether the editor action counts as handled.
 */
package com.cyrabex.qyb.module.register.activity;

import android.view.KeyEvent;
import android.widget.TextView;

/**
 * Passes an editor action to AMapActivity and returns its result.
 */
final class AMapEditorActionListener implements TextView.OnEditorActionListener {
	private final AMapActivity activity;

	private AMapEditorActionListener(final AMapActivity activity) {
		this.activity = activity;
	}

	public static TextView.OnEditorActionListener create(final AMapActivity activity) {
		return new AMapEditorActionListener(activity);
	}

	@Override
	public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent event) {
		return activity.onEditorAction(textView, actionId, event);
	}
}
