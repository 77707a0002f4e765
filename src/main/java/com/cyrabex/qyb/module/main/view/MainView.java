/*
 * Contract the main screen implements so a presenter can show an update popup, reload or switch
 * tabs, and reach the host Activity.
 */
package com.cyrabex.qyb.module.main.view;

import android.app.Activity;

import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.model.InitResult;

public interface MainView {
  void openPopup(InitResult.UpdateInfo info);

  void reloadCurrentTab();

  void onTabSelected(MainActivity.HomeTab tab);

  Activity getActivity();
}
