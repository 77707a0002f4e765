/*
 * Backs the login form through data binding. It holds the phone and password text, an enabled flag
 * that is true only when both are non-empty, and two focus flags. Setting either text recomputes
 * enabled before notifying its own property. A static helper inserts spaces into a phone number as
 * it is typed, keeping the previous text in shared static state.
 */
package com.cyrabex.qyb.module.main.model;

import android.databinding.BaseObservable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.widget.EditText;

public class LoginState extends BaseObservable {

  /**
   * Separator inserted by formatPhoneNumber; LoginPresenter strips it again before sending the
   * phone number.
   */
  public static String SPACE = " ";
  private String phone;
  private String password;
  private boolean enabled;
  private boolean usernameFocused;
  private boolean passwordFocused;

  public String getPhone() {
    return phone;
  }

  /**
   * The focus flag is changed through the plain field here, so only setPasswordFocused notifies
   * bound views about that flag.
   */
  public void setPhone(String phone) {
    this.phone = phone;
    updateEnabled();
    clearPasswordFocused();
    notifyPropertyChanged(9);
  }

  public String getPassword() {
    return password;
  }

  public void setPassword(String password) {
    this.password = password;
    updateEnabled();
    markPasswordFocused();
    notifyPropertyChanged(7);
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean enabled) {
    this.enabled = enabled;
    notifyPropertyChanged(1);
  }

  /**
   * Both fields must be non-empty, and TextUtils.isEmpty treats null as empty. For example, a
   * phone that is set while the password is still null leaves enabled false.
   */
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

  void clearPasswordFocused() {
    passwordFocused = false;
  }

  void markPasswordFocused() {
    passwordFocused = true;
  }

  public boolean isUsernameFocused() {
    return usernameFocused;
  }

  public void setUsernameFocused(boolean usernameFocused) {
    this.usernameFocused = usernameFocused;
    notifyPropertyChanged(10);
  }

  public boolean isPasswordFocused() {
    return passwordFocused;
  }

  public void setPasswordFocused(boolean passwordFocused) {
    this.passwordFocused = passwordFocused;
    notifyPropertyChanged(8);
  }

  /**
   * Static, so every form using formatPhoneNumber shares it. It holds the text from the previous
   * call, so deleting back to a boundary length does not add the space again.
   */
  private static String lastText = "";

  /**
   * Inserts a space after the 3rd and 7th digit while the phone number is typed.
   */
  public static void formatPhoneNumber(EditText editText, CharSequence text) {
    String input = editText.getText().toString();
    int length = input.length();

    if (!input.equalsIgnoreCase(lastText)) {
      // Lengths 3 and 8 follow the 3rd digit and the 7th digit plus the first space. Typing "138"
      // becomes "138 ", and typing on to "138 1234" becomes "138 1234 ". When the user deletes
      // that space, lastText still ends with one, so nothing is added back.
      if ((length == 3 || length == 8)) {
        if (!lastText.endsWith(SPACE)) {
          input = input + SPACE;
          editText.setText(input);
          // Moves the cursor past the added space.
          length++;
          editText.setSelection(length);
        }
      }
    }
    lastText = input;
  }
}
