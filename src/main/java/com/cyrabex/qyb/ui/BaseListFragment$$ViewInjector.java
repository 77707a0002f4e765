/*
 * ButterKnife binder for BaseListFragment: inject finds the RecyclerView and SwipeRefreshLayout by
 * id in the source and assigns them to the fragment's fields, and reset clears them.
 */
package com.cyrabex.qyb.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrabex.qyb.R;

/**
 * ButterKnife binder for the list and its pull-to-refresh frame; subclass binders extend it.
 */
public class BaseListFragment$$ViewInjector<T extends BaseListFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent, naming the field in the message, so a
        // subclass layout must contain both ids.
        view = finder.findRequiredView(source, R.id.rv_base_list_fragment, "field 'rvBaseListFragment'");
        target.rvBaseListFragment = finder.castView(view, R.id.rv_base_list_fragment, "field 'rvBaseListFragment'");
        view = finder.findRequiredView(source, R.id.srl_base_list_fragment, "field 'srlBaseListFragment'");
        target.srlBaseListFragment = finder.castView(view, R.id.srl_base_list_fragment, "field 'srlBaseListFragment'");
    }

    @Override
    public void reset(T target) {
        // reset drops both references so the fragment no longer points at the old view tree.
        target.rvBaseListFragment = null;
        target.srlBaseListFragment = null;
    }
}
