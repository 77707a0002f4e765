/*
 * Adapts the list's item-click callback to the branch-bank fragment. Each click is passed
 * unchanged to the fragment's own onItemClick, so the selection logic stays in the fragment.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.view.View;
import android.widget.AdapterView;

final class BranchBanksItemClickListener implements AdapterView.OnItemClickListener {
  private final BranchBanksFragment fragment;

  private BranchBanksItemClickListener(BranchBanksFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onItemClick(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(BranchBanksFragment fragment) {
    return new BranchBanksItemClickListener(fragment);
  }
}
