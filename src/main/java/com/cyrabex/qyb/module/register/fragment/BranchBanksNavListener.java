/*
 * Turns a tap on the app bar's navigation button into a call to the branch-bank fragment's goBack,
 * passing the tapped view along. Instances can only be built through create.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.view.View;

import com.cyrabex.essential.widget.AppBar;

final class BranchBanksNavListener implements AppBar.OnNavClickListener {
  private final BranchBanksFragment fragment;

  private BranchBanksNavListener(BranchBanksFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onNavClick(View view) {
    fragment.goBack(view);
  }

  public static AppBar.OnNavClickListener create(BranchBanksFragment fragment) {
    return new BranchBanksNavListener(fragment);
  }
}
