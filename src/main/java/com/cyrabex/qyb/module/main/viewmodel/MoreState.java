package com.cyrabex.qyb.module.main.viewmodel;

import android.databinding.BaseObservable;

/**
 * A title and a value shown in a row of the More tab.
 */
public class MoreState extends BaseObservable {

  private String title;
  private String value;

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
    notifyPropertyChanged(18);
  }

  public String getValue() {
    return value;
  }

  public void setValue(String value) {
    this.value = value;
    notifyPropertyChanged(19);
  }
}
