package com.cyrabex.qyb.module.main.view;

import com.cyrabex.qyb.base.LoadableView;

/**
 * Settings screen view: the loading message during sign-out and the error calls from LoadableView.
 */
public interface SettingsView extends LoadableView {
  void showLoading(String msg);

  void hideLoading();
}
