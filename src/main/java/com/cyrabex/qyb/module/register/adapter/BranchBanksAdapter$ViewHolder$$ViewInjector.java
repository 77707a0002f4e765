package com.cyrabex.qyb.module.register.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.cyrabex.qyb.R;

/**
 * Looks up both text views when a row is inflated. If either id is missing from the row layout,
 * creation fails.
 */
public class BranchBanksAdapter$ViewHolder$$ViewInjector<T extends com.cyrabex.qyb.module.register.adapter.BranchBanksAdapter.ViewHolder> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.group_title, "field 'group_title'");
    target.group_title = finder.castView(view, R.id.group_title, "field 'group_title'");
    view = finder.findRequiredView(source, R.id.bank_name, "field 'bank_name'");
    target.bank_name = finder.castView(view, R.id.bank_name, "field 'bank_name'");
  }

  /**
   * Drops the holder's references to the row's views.
   */
  @Override public void reset(T target) {
    target.group_title = null;
    target.bank_name = null;
  }
}
