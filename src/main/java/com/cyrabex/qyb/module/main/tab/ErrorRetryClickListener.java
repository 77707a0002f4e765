/*
 * Forwards taps on the error view to the package-private CustomWebFragment.onErrorRetry, passing
 * the tapped view. Each instance keeps a strong reference to its fragment.
 */
package com.cyrabex.qyb.module.main.tab;

import android.view.View;

final class ErrorRetryClickListener implements View.OnClickListener {

    private final CustomWebFragment fragment;

    private ErrorRetryClickListener(CustomWebFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(CustomWebFragment fragment) {
        return new ErrorRetryClickListener(fragment);
    }

    @Override
    public void onClick(View view) {
        fragment.onErrorRetry(view);
    }

}
