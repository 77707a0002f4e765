package com.cyrabex.qyb.module.main.view;

import com.cyrabex.qyb.base.LoadableView;

/**
 * Home screen view: LoadableView plus a loading message while a request runs.
 */
public interface HomeView extends LoadableView {
  void showLoading(String msg);

  void hideLoading();
}
