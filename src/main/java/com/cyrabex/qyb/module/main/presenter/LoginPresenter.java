/*
 * Drives the login screen. On creation it either goes straight to the main screen for an existing
 * session or binds a LoginState prefilled with the last saved phone. login sends the phone, with
 * spaces removed, and the password to UserRepository. LoginSubscriber then saves the session and
 * phone, sets up device configuration and opens the main screen. Other actions open the password
 * reset page, the registration page, or a hidden screen reached by typing a fixed string. setView
 * and setBinding must be called before onCreate and login.
 */
package com.cyrabex.qyb.module.main.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.MerchantEnvironment;
import com.cyrabex.qyb.app.util.UriResolver;
import com.cyrabex.qyb.app.common.ResultSubscriber;
import com.cyrabex.qyb.base.PresenterBase;
import com.cyrabex.qyb.bindings.LoginFragmentBinding;
import com.cyrabex.qyb.data.entity.main.LoginEntity;
import com.cyrabex.qyb.data.repository.UserRepository;
import com.cyrabex.qyb.domain.model.user.User;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.activity.WebActivity;
import com.cyrabex.qyb.module.main.model.LoginState;
import com.cyrabex.qyb.module.main.view.HomeView;
import com.cyrabex.qyb.module.secret.activity.SecretActivity;

import common.log.Logger;

public class LoginPresenter extends PresenterBase {

  private HomeView homeView;
  private UserRepository userRepository;

  private Context context;
  private SchedulerProvider scheduler;
  private LoginFragmentBinding binding;
  private LoginState state;
  private UserSessionManager userManager;

  public LoginPresenter(Context context, UserRepository userRepository,
      SchedulerProvider scheduler) {
    this.context = context;
    this.userRepository = userRepository;
    this.scheduler = scheduler;
    // The session manager is fetched from its shared instance once, at construction.
    userManager = UserSessionManager.getInstance(context);
  }

  public void setView(HomeView homeView) {
    this.homeView = homeView;
  }

  public void setBinding(LoginFragmentBinding binding) {
    this.binding = binding;
  }

  public void onCreate(Bundle savedInstanceState) {
    // When a session exists, state stays null and the binding is left unset, since the screen is
    // being replaced.
    if (userManager.isLoggedIn()) {
      goHome();
    } else {
      state = new LoginState();
      DataStore dataStore = DataStore.getInstance(context);
      String phone = dataStore.getString("user_name", "");
      // Only a non-empty saved phone is applied, which also runs LoginState's enabled check.
      if (!TextUtils.isEmpty(phone)) {
        state.setPhone(phone);
      }
      binding.setViewModel(state);
      binding.setPresenter(this);
    }
  }

  public void login() {
    Logger.info("clicked login");
    homeView.showLoading(context.getString(R.string.logining_please_wait));
    // Removes the spaces that LoginState.formatPhoneNumber adds, so "138 1234 5678" becomes
    // "13812345678". The password is sent exactly as typed.
    String phone = state.getPhone().trim().replace(LoginState.SPACE, "");
    String password = state.getPassword();
    addSubscription(
        userRepository.login(phone, password)
            .compose(scheduler.<LoginEntity>getTransformer())
            .subscribe(new LoginSubscriber(context)));
  }

  private void saveLogin(LoginEntity entity) {
    User user = new User();
    // Saves the phone as typed, spaces included, while login sent the stripped form. The same
    // value is stored under user_name to prefill the next login.
    user.setPhone(state.getPhone());
    user.setPassword(state.getPassword());
    user.setSessionId(entity.getSessionid());
    userManager.saveUser(user);
    DataStore.getInstance(context).putString("user_name", state.getPhone());
  }

  public void forgetPassword() {
    Logger.info("clicked forget password");
    // Opens the password reset page in WebActivity at a fixed address.
    view.startNearActivity(WebActivity.createIntent(
        context, "http://web.example/near-v2/pwd-reset.html", "", true));
  }

  public void register() {
    Logger.info("clicked register");
    view.startNearActivity(
        UriResolver.resolveIntent(context, "hjlocal://qyb_web/html/registration_notes.html"));
  }

  private void goHome() {
    // Does nothing when no view is set. In onCreate's logged-in branch, that leaves the screen
    // with no bound form.
    if (view != null) {
      view.startNearActivity(
          MainActivity.createIntent(context));
      view.finishActivity();
    }
  }

  public void onTextChanged(CharSequence s, int start, int before, int count) {
    // Only text equal to the fixed string, ignoring case, opens SecretActivity; any other text is
    // ignored.
    if (!TextUtils.isEmpty(s) && String.valueOf(s).equalsIgnoreCase("qyb://view-test")) {
      view.startNearActivity(
          SecretActivity.createIntent(context));
    }
  }

  /**
   * Reports the login call's outcome to the outer presenter's views and, on success, completes the
   * login through the outer presenter.
   */
  private class LoginSubscriber extends ResultSubscriber {

    public LoginSubscriber(Context context) {
      super(context);
    }

    /**
     * Hides the loading indicator that login showed, after the base class has done its own finish
     * handling.
     */
    @Override protected void onFinish() {
      super.onFinish();
      homeView.hideLoading();
    }

    @Override public void onError(Throwable throwable) {
      super.onError(throwable);
      homeView.showError(throwable.getMessage());
    }

    @Override public void onNext(Object o) {
      handleLogin((LoginEntity) o);
    }

    /**
     * The session and phone are saved before device configuration runs and before the main screen
     * opens.
     */
    public void handleLogin(LoginEntity entity) {
      super.onNext(entity);
      saveLogin(entity);
      MerchantEnvironment.initDeviceConfig(LoginPresenter.this.context);
      goHome();
    }
  }
}
