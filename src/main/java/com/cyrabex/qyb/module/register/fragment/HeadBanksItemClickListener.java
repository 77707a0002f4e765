/*
 * Forwards every item click from the head-bank list to the head-bank fragment's onItemClick with
 * the same parent, view, position and id. All click handling stays inside the fragment.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.view.View;
import android.widget.AdapterView;

final class HeadBanksItemClickListener implements AdapterView.OnItemClickListener {
  private final HeadBanksFragment fragment;

  private HeadBanksItemClickListener(HeadBanksFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    fragment.onItemClick(parent, view, position, id);
  }

  public static AdapterView.OnItemClickListener create(HeadBanksFragment fragment) {
    return new HeadBanksItemClickListener(fragment);
  }
}
