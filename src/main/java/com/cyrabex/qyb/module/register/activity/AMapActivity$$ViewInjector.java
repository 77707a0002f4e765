/*
 * Binds the views of an AMapActivity layout to that activity's fields and wires its cancel button,
 * following ButterKnife's injector contract: inject runs once the layout is set, and reset clears
 * the references afterwards. Each lookup is required, so a missing id fails with the quoted field
 * description.
 */
package com.cyrabex.qyb.module.register.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrabex.qyb.R;

public class AMapActivity$$ViewInjector<T extends AMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.etKeyword = finder.castView((View) finder.findRequiredView(source, R.id.et_keyword, "field 'etKeyword'"), R.id.et_keyword, "field 'etKeyword'");
    target.rlTop = finder.castView((View) finder.findRequiredView(source, R.id.rl_top, "field 'rlTop'"), R.id.rl_top, "field 'rlTop'");
    View view;
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClickCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    // The debouncing listener filters rapid repeat taps, so one burst of clicks does not run
    // onClickCancel several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClickCancel();
      }
    });
    target.layoutFragmentMap = finder.castView((View) finder.findRequiredView(source, R.id.layout_fragment_map, "field 'layoutFragmentMap'"), R.id.layout_fragment_map, "field 'layoutFragmentMap'");
    target.layoutFragmentSearch = finder.castView((View) finder.findRequiredView(source, R.id.layout_fragment_search, "field 'layoutFragmentSearch'"), R.id.layout_fragment_search, "field 'layoutFragmentSearch'");
  }

  /**
   * Nulls every field set in inject, so the target keeps no view references after reset.
   */
  @Override public void reset(T target) {
    target.etKeyword = null;
    target.rlTop = null;
    target.tvCancel = null;
    target.layoutFragmentMap = null;
    target.layoutFragmentSearch = null;
  }
}
