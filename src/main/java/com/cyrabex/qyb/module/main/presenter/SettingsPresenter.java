/*
 * Drives the settings screen: init fills two view models for the data binding, one with the app
 * version and one with the web version kept in preferences, and signOut runs the repository logout
 * on the scheduler's threads while settingsView shows a loading message. setBinding must be called
 * before init, and setView before signOut, because both dereference those fields. On a successful
 * logout the stored user is cleared and the login screen is started before this one finishes;
 * errors go to settingsView, and loading is hidden in onFinish.
 */
package com.cyrabex.qyb.module.main.presenter;

import android.content.Context;
import android.os.Bundle;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.util.AppInfo;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.util.UriResolver;
import com.cyrabex.qyb.app.common.ResultSubscriber;
import com.cyrabex.qyb.base.PresenterBase;
import com.cyrabex.qyb.data.repository.UserRepository;
import com.cyrabex.qyb.bindings.MoreFragmentBinding;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.qyb.module.main.activity.LoginActivity;
import com.cyrabex.qyb.module.main.activity.WebActivity;
import com.cyrabex.qyb.module.main.model.MainObservable;
import com.cyrabex.qyb.module.main.model.VersionItem;
import com.cyrabex.qyb.module.main.view.SettingsView;
import com.cyrabex.qyb.util.VersionComparator;

public class SettingsPresenter extends PresenterBase {
  private Context context;
  private UserRepository accountRepository;
  private SchedulerProvider scheduler;
  private DataStore preferences;

  private MoreFragmentBinding binding;
  private MainObservable myInfoItem;
  private VersionItem versionItem;

  private SettingsView settingsView;

  public SettingsPresenter(Context context, UserRepository accountRepository, DataStore preferences, SchedulerProvider scheduler) {
    this.context = context;
    this.accountRepository = accountRepository;
    this.preferences = preferences;
    this.scheduler = scheduler;
  }

  public void setView(SettingsView view) {
    this.settingsView = view;
  }

  public void setBinding(MoreFragmentBinding binding) {
    this.binding = binding;
  }

  public void signOut() {
    settingsView.showLoading(context.getString(R.string.signout_please_wait));
    // The scheduler's transformer is applied before subscribing, so the logout callbacks arrive on
    // the threads it chooses; addSubscription registers the result with the presenter base.
    addSubscription(accountRepository.logout()
        .compose(scheduler.<Boolean>getTransformer())
        .subscribe(new ResultSubscriber<Boolean>(context) {

          @Override
          public void onNext(Boolean aBoolean) {
            super.onNext(aBoolean);
            // The local user is cleared only in onNext, so a logout that ends in onError leaves
            // the stored session in place.
            UserSessionManager.getInstance(context).clearUser();
            // Login is started first and this screen finished after, so the user is never left
            // without a screen.
            view.startNearActivity(LoginActivity.createIntent(context));
            view.finishActivity();
          }

          @Override
          public void onError(Throwable e) {
            super.onError(e);
            settingsView.showError(e.getMessage());
          }

          @Override
          protected void onFinish() {
            super.onFinish();
            settingsView.hideLoading();
          }

        }));
  }

  public void openMyInfo() {
    // The hjlocal URI is resolved through UriResolver and passed to WebActivity as a string, with
    // the my-info label as the page title.
    view.startNearActivity(WebActivity.createIntent(context, UriResolver.resolveUri(context, "hjlocal://qyb_web/my_merchant/templates/my-info.html").toString(), context.getString(R.string.more_my_info), true));
  }

  /**
   * setBinding must be called first because this writes the view models and listener into binding.
   * arguments is not read.
   */
  public void init(Bundle arguments) {
    myInfoItem = new MainObservable();
    versionItem = new VersionItem();

    versionItem.setAppVersion(context.getResources().getString(R.string.more_v, AppInfo.getVersionName(context)));

    // The stored web version defaults to the same 0.1.1 baseline when nothing was saved.
    String webCurrentVersion = preferences.getString("web_version", "0.1.1");
    String baseWebVersion = "0.1.1";

    // The separator is a regex, so the dot is escaped to split on literal dots; a stored value
    // comparing at or below the baseline is shown as the baseline, so 0.1.1 is the lowest web
    // version displayed.
    if (VersionComparator.compareVersions(webCurrentVersion, baseWebVersion, "\\.") <= 0) {
      webCurrentVersion = baseWebVersion;
    }
    versionItem.setWebVersion(context.getResources().getString(R.string.more_v, webCurrentVersion));

    // Both view models were created just above, so init must run before the binding renders them.
    binding.setListener(myInfoItem);
    binding.setViewModel(versionItem);

    // The presenter itself is registered as the binding's presenter.
    binding.setPresenter(this);
  }

  public void onDestroy() {
  }
}
