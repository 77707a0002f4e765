/*
 * Holds, as observable booleans for data binding, which of four home tabs is selected. Each setter
 * stores its flag and then notifies bound views with that property's own id. The class does not
 * keep the flags mutually exclusive, so callers must clear the others themselves.
 */
package com.cyrabex.qyb.module.main.model;

import android.databinding.BaseObservable;

public class HomeTabState extends BaseObservable {

  /**
   * Starts with the first tab selected and the other three cleared.
   */
  private boolean regSelected = true;
  private boolean merchantSelected = false;
  private boolean warningSelected = false;
  private boolean moreSelected = false;

  public boolean isRegSelected() {
    return regSelected;
  }

  public void setRegSelected(boolean regSelected) {
    this.regSelected = regSelected;
    notifyPropertyChanged(14);
  }

  public boolean isMerchantSelected() {
    return merchantSelected;
  }

  public void setMerchantSelected(boolean merchantSelected) {
    this.merchantSelected = merchantSelected;
    notifyPropertyChanged(12);
  }

  public boolean isWarningSelected() {
    return warningSelected;
  }

  public void setWarningSelected(boolean warningSelected) {
    this.warningSelected = warningSelected;
    notifyPropertyChanged(15);
  }

  public boolean isMoreSelected() {
    return moreSelected;
  }

  public void setMoreSelected(boolean moreSelected) {
    this.moreSelected = moreSelected;
    notifyPropertyChanged(13);
  }
}
