/*
 * Routes a tap on the app bar's navigation button to the head-bank fragment's goBack, along with
 * the tapped view. Instances come only from create, which returns the listener interface type.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.view.View;

import com.cyrabex.essential.widget.AppBar;

final class HeadBanksNavListener implements AppBar.OnNavClickListener {
  private final HeadBanksFragment fragment;

  private HeadBanksNavListener(HeadBanksFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onNavClick(View view) {
    fragment.goBack(view);
  }

  public static AppBar.OnNavClickListener create(HeadBanksFragment fragment) {
    return new HeadBanksNavListener(fragment);
  }
}
