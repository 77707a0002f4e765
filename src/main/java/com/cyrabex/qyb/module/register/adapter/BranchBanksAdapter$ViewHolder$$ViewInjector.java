/*
 * Binds the group title and bank name TextViews of a BranchBanksAdapter row holder by ID, casting
 * each found view to its field type. reset nulls both fields so the holder releases the views.
 */
package com.cyrabex.qyb.module.register.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrabex.qyb.R;

public class BranchBanksAdapter$ViewHolder$$ViewInjector<T extends com.cyrabex.qyb.module.register.adapter.BranchBanksAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_title, "field 'groupTitle'");
    target.groupTitle = finder.castView(view, R.id.group_title, "field 'groupTitle'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bankName'");
    target.bankName = finder.castView(view, R.id.bank_name, "field 'bankName'");
  }

  @Override public void reset(T target) {
    target.groupTitle = null;
    target.bankName = null;
  }
}
