/*
 * Relays a letter picked on the side index bar to the head-bank fragment's onLetterSelected. The
 * fragment then decides how the list reacts to that letter.
 */
package com.cyrabex.qyb.module.register.fragment;

import com.cyrabex.qyb.ui.widget.BladeView;

final class HeadBanksLetterListener implements BladeView.OnItemClickListener {
  private final HeadBanksFragment fragment;

  private HeadBanksLetterListener(HeadBanksFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemSelected(String letter) {
    fragment.onLetterSelected(letter);
  }

  public static BladeView.OnItemClickListener create(HeadBanksFragment fragment) {
    return new HeadBanksLetterListener(fragment);
  }
}
