/*
 * Adapts the refresh callback: each onRefresh calls onPullRefresh on the fragment passed to
 * create. The listener keeps a strong reference to that fragment for as long as it lives.
 */
package com.cyrabex.qyb.ui;

import android.support.v4.widget.SwipeRefreshLayout;

final class ListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    private final BaseListFragment fragment;

    private ListRefreshListener(BaseListFragment fragment) {
        this.fragment = fragment;
    }

    public static SwipeRefreshLayout.OnRefreshListener create(BaseListFragment fragment) {
        return new ListRefreshListener(fragment);
    }

    @Override
    public void onRefresh() {
        fragment.onPullRefresh();
    }
}
