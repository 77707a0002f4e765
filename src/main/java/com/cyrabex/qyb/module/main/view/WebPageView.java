/*
 * Adds to IconListView the web-screen calls WebPresenter makes: a confirm dialog, back-button
 * visibility, the refresh flag and clearing history.
 */
package com.cyrabex.qyb.module.main.view;

import com.cyrabex.essential.presenter.IconListView;
import com.cyrabex.essential.widget.dialog.DoubleButtonDialog;

public interface WebPageView extends IconListView {

  void showConfirmDialog(String title, DoubleButtonDialog.OnButtonClickListener listener);

  void setBackButtonVisible(boolean backButtonVisible);

  void setNeedRefresh(boolean needRefresh);

  void clearHistory();

  /**
   * Navigator WebPresenter launches intents through; it adds nothing to IconListNavigator.
   */
  interface WebViewCallback extends IconListNavigator {
  }
}
