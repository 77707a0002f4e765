/*
 * Forwards SwipeRefreshLayout refresh events to the package-private CustomWebFragment.onRefresh.
 * Each instance keeps a strong reference to the one fragment passed to create.
 */
package com.cyrabex.qyb.module.main.tab;

import android.support.v4.widget.SwipeRefreshLayout;

final class CustomWebRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final CustomWebFragment fragment;

    private CustomWebRefreshListener(CustomWebFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(CustomWebFragment fragment) {
        return new CustomWebRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.onRefresh();
    }

}
