/*
 * Binds the branch-bank fragment's list and search box from its layout, casting each view to its
 * field's type. reset nulls both fields, and the fragment triggers it from onDestroyView.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.cyrabex.qyb.R;

public class BranchBanksFragment$$ViewInjector<T extends BranchBanksFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        // No superclass binding happens here, so only these two views are set.
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
        target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
    }

    @Override
    public void reset(T target) {

        target.mListView = null;
        target.etSearchContent = null;
    }
}
