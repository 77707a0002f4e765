package com.cyrabex.qyb.module.main.model;

import com.cyrabex.qyb.module.main.viewmodel.MoreState;

/**
 * The version row: the app version as its title, the web-component version as its value.
 */
public class VersionItem extends MoreState {

  public void setAppVersion(String appVersion) {
    setTitle(appVersion);
  }

  public void setWebVersion(String webVersion) {
    setValue(webVersion);
  }
}
