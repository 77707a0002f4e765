package com.cyrabex.qyb.module.main.model;

import android.databinding.BaseObservable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.widget.EditText;

public class LoginState extends BaseObservable {

  public static String SPACE = " ";
  private String phone;
  private String password;
  private boolean enabled;
  private boolean passwordVisible;
  private boolean passwordDirty;

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
    updateEnabled();
    pulseDirty();
    notifyPropertyChanged(9);
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
    updateEnabled();
    pulseClean();
    notifyPropertyChanged(7);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean b) {
    this.enabled = b;
    notifyPropertyChanged(1);
  }

  @VisibleForTesting
  void updateEnabled() {
    boolean empty = TextUtils.isEmpty(password);
    boolean phoneEmpty = TextUtils.isEmpty(phone);
    if ((empty) || (phoneEmpty)) {
      setEnabled(false);
    } else {
      setEnabled(true);
    }
  }

  void pulseDirty() {
    passwordDirty = true;
    passwordDirty = false;
  }

  void pulseClean() {
    passwordDirty = false;
    passwordDirty = true;
  }

  public boolean isPasswordVisible() {
    return passwordVisible;
  }

  public void setPasswordVisible(boolean passwordVisible) {
    this.passwordVisible = passwordVisible;
    notifyPropertyChanged(10);
  }

  public boolean isPasswordDirty() {
    return passwordDirty;
  }

  public void setPasswordDirty(boolean passwordDirty) {
    this.passwordDirty = passwordDirty;
    notifyPropertyChanged(8);
  }

  private static String lastText = "";

  /**
   * Inserts a space after the 3rd and 7th digit while the phone number is typed.
   */
  public static void formatPhoneNumber(EditText editText, CharSequence text) {
    String input = editText.getText().toString();
    int length = input.length();

    if (!input.equalsIgnoreCase(lastText)) {
      if ((length == 3 || length == 8)) {
        if (!lastText.endsWith(SPACE)) {
          input = input + SPACE;
          editText.setText(input);
          length++;
          editText.setSelection(length);
        }
      }
    }
    lastText = input;
  }
}
