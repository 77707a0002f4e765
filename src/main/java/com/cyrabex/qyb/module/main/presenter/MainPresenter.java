/*
 * Runs the main screen. On creation it sets up four-tab selection state. On the first resume it
 * calls the app startup endpoint once, maps the response through InitMapper and checks for
 * updates. A newer web component brings up a non-cancelable dialog; confirming it downloads and
 * unpacks the zip, records the new version and reloads the current tab. App update info is passed
 * to the view as a popup. setView and setBinding must be called before onCreate.
 */
package com.cyrabex.qyb.module.main.presenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.common.CommonDialog;
import com.cyrabex.essential.hybrid.update.WebProUpdateManager;
import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.essential.util.AppInfo;
import com.cyrabex.essential.util.DeviceUtils;
import com.cyrabex.essential.util.ToastUtils;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.common.ResultSubscriber;
import com.cyrabex.qyb.base.PresenterBase;
import com.cyrabex.qyb.bindings.ActivityMainBinding;
import com.cyrabex.qyb.data.entity.envir.InitEntity;
import com.cyrabex.qyb.data.repository.EnvirRepository;
import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.activity.MainActivity.HomeTab;
import com.cyrabex.qyb.module.main.model.HomeTabState;
import com.cyrabex.qyb.module.main.model.InitMapper;
import com.cyrabex.qyb.module.main.model.InitResult;
import com.cyrabex.qyb.module.main.view.MainView;

import common.log.Logger;

public class MainPresenter extends PresenterBase {

  private ActivityMainBinding binding;
  private HomeTabState tabState;
  private MainView mainView;
  private Context context;
  private SchedulerProvider scheduler;
  private DataStore preferences;
  private EnvirRepository initRepository;
  /**
   * 首次进入初始化使用，用以过滤重复初始化
   */
  private boolean initialized = false;
  private InitMapper initMapper;

  public MainPresenter(Context context,
      EnvirRepository initRepository,
      DataStore preferences,
      SchedulerProvider scheduler,
      InitMapper initMapper) {
    this.context = context;
    this.initRepository = initRepository;
    this.preferences = preferences;
    this.scheduler = scheduler;
    this.initMapper = initMapper;
  }

  public void onResume() {
    // The flag is set before the request starts, so later resumes never reload, even if this first
    // request fails.
    if (!initialized) {
      initialized = true;
      loadInit();
    }
  }

  private void loadInit() {
    // Sends a fixed client name, the app version name, the device model and the SDK level,
    // followed by fixed values for the remaining arguments.
    addSubscription(
        initRepository.appInit(
            "qyb_android",
            AppInfo.getVersionName(context),
            DeviceUtils.getDeviceModel(),
            String.valueOf(DeviceUtils.getSdkVersion()),
            "",
            "auto")
            .map(InitResultFunc.create(this))
            .compose(scheduler.getTransformer())
            .subscribe(new ResultSubscriber(context) {
              @Override
              public void onNext(Object result) {
                handleInitResult((InitResult) result);
              }

              // The base onNext runs first, then the update checks. The web check and the app
              // check both run, so both prompts can appear together.
              public void handleInitResult(InitResult result) {
                super.onNext(result);
                checkUpdates(result);
              }
            }));
  }

  /**
   * Package-private so that InitResultFunc can call it from the Rx map step.
   */
  InitResult mapInitEntity(InitEntity entity) {
    return initMapper.mapInit(entity);
  }

  public void onCreate(Intent intent) {
    // A new HomeTabState is created and bound on each onCreate. The explicit setters repeat its
    // defaults, and onTabSelected then clears all flags, reselects the first tab and notifies the
    // view.
    tabState = new HomeTabState();
    tabState.setRegSelected(true);
    tabState.setMerchantSelected(false);
    tabState.setWarningSelected(false);
    tabState.setMoreSelected(false);
    binding.setTabState(tabState);
    binding.setNavigator(this);
    onTabSelected(MainActivity.HomeTab.HOME_TAB_REG);
  }

  public void setView(MainView view) {
    this.mainView = view;
  }

  public void setBinding(ActivityMainBinding binding) {
    this.binding = binding;
  }

  public void onTabSelected(HomeTab tab) {
    Logger.log("click tab %s", tab);
    showTab(tab);
    // Updates the bound state first and then tells the view, so the view sees the new selection.
    mainView.onTabSelected(tab);
  }

  private void showTab(final HomeTab tab) {
    // Clearing all four flags first keeps exactly one selected, because HomeTabState does not
    // enforce this. A tab outside these four cases would leave none selected.
    resetTabs();
    switch (tab) {
      case HOME_TAB_REG:
        tabState.setRegSelected(true);
        break;
      case HOME_TAB_MERCHANT:
        tabState.setMerchantSelected(true);
        break;
      case HOME_TAB_WARNING:
        tabState.setWarningSelected(true);
        break;
      case HOME_TAB_MORE:
        tabState.setMoreSelected(true);
        break;
    }
  }

  private void resetTabs() {
    tabState.setRegSelected(false);
    tabState.setMerchantSelected(false);
    tabState.setWarningSelected(false);
    tabState.setMoreSelected(false);
  }

  private void checkUpdates(InitResult result) {
    checkWebUpdate(result.getWebInit());
    checkAppUpdate(result.getUpdateInfo());

  }

  /**
   * The dialog appears only when a web model exists and was marked newer. Cancelable is turned off
   * on both the builder and the built dialog, so the back key does not close it.
   */
  private boolean checkWebUpdate(final InitResult.InitModel initModel) {

    if (initModel != null && initModel.getH5NeedUpdate()) {
      Dialog dialog = CommonDialog.builder()
          .setTitle(context.getString(R.string.text_tip))
          .setMessage("发现最新Web组件版本" + initModel.getTag() + "，请及时更新！")
          .setCancelable(false)
          .setOnConfirmListener(UpdateConfirmListener.create(this, initModel))
          .build(mainView.getActivity());
      dialog.setCancelable(false);
      dialog.show();
      return true;
    }
    return false;
  }

  /**
   * Called from UpdateConfirmListener on confirm; the tag passed along is saved later as the
   * stored web version.
   */
  void updateWebComponent(InitResult.InitModel initModel) {
    downloadWebComponent(initModel.getUpdateZipDownloadUrl(), initModel.getTag());
  }

  private boolean checkAppUpdate(InitResult.UpdateInfo info) {
    // Any non-null update info opens the popup. The update status is not checked here, so the view
    // decides what to show.
    if (info != null) {
      mainView.openPopup(info);
    }
    return false;
  }

  private void downloadWebComponent(final String zipUrl, final String version) {
    final WebProUpdateManager manager = WebProUpdateManager.getInstance();
    manager.updateWithProgressDialog(mainView.getActivity(),
        zipUrl, new WebProUpdateManager.UpdateListener() {
          @Override
          public void onStart() {
            Logger.info("开始下载Web组件");
          }

          @Override
          public void onDownloading(float percent) {

          }

          @Override
          public void onUnzip() {
            Logger.info("开始解压");
          }

          @Override
          public void onFinish(String dir) {
            Logger.info("更新完成, dir = %s", dir);
            ToastUtils.showMessage(context, context.getString(R.string.common_update_complete));
            // The tag is stored only after a finished update, and InitMapper compares against it
            // on the next startup check, so the same version is not offered again.
            preferences.putString("web_version", version);
            manager.cancel();
            mainView.reloadCurrentTab();
          }

          @Override
          public void onError(int errorCode, String errorMsg) {
            Logger.error("update web component fail, the error code is %s, the error message is %s.",
                errorCode, errorMsg);
            ToastUtils.showError(context, "更新失败，错误代码：" + errorCode + "，请卸载后重新安装！");
            // On failure the stored version is left unchanged, so the next startup check offers
            // the update again.
            manager.cancel();
          }
        });
  }
}
