/*
 * Backs the test page. initModel creates the URL model and attaches it and this presenter to the
 * binding. After that, bound actions open the URL, launch a scanner, open a local test page, or
 * store a server choice and kill the process. Scanner results come back through handleScanResult,
 * which writes into the same model that openUrl reads.
 */
package com.cyrabex.qyb.module.secret.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.util.ToastUtils;
import com.cyrabex.qyb.app.util.UriResolver;
import com.cyrabex.qyb.base.PresenterBase;
import com.cyrabex.qyb.bindings.ActivitySecretBinding;
import com.cyrabex.qyb.module.main.activity.WebActivity;
import com.cyrabex.qyb.module.secret.model.SecretUrl;
import com.zzc.qrcodescan.zxing.activity.CaptureActivity;

import common.log.Logger;

public class SecretPresenter extends PresenterBase {


    private ActivitySecretBinding binding;
    private SecretUrl urlModel;
    private Context context;
    private DataStore settings;

    /**
     * Gets the shared store and calls setApplyAsync(false) on it each time a presenter is built.
     */
    public SecretPresenter(Context context) {
        this.context = context;
        settings = DataStore.getInstance(context);
        settings.setApplyAsync(false);
    }


    public void openUrl() {
        String url = urlModel.getUrl();
        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("qyb") || url.startsWith("http") || url.startsWith("hjlocal")) {
                view.startNearActivity(UriResolver.resolveIntent(context, url));
            } else {
                ToastUtils.showToast(context, "Url不合法！");
            }
        }
    }


    public void openScanner() {
        Intent intent = CaptureActivity.createIntent(context);
        // Request code 1 must match the case in handleScanResult, or the scanned text is dropped.
        view.startNearActivityForResult(intent, 1);
    }


    public void setBinding(ActivitySecretBinding binding) {
        this.binding = binding;
    }

    public void initModel() {
        urlModel = new SecretUrl();
        // Requires setBinding to have run; binding is null until then.
        binding.setViewModel(urlModel);
        binding.setPresenter(this);
    }


    public void useOnlineServer() {
        // Each server method writes its number under the same key (online 2, QA 1, offline 0) and
        // then kills the process. These writes go to the store the constructor set with
        // setApplyAsync(false).
        settings.putInt("server_config_manual", 2);
        restartApp();
    }

    public void useQaServer() {
        settings.putInt("server_config_manual", 1);
        restartApp();
    }

    public void useOfflineServer() {
        settings.putInt("server_config_manual", 0);
        restartApp();
    }


    public void openJsBridgeTest() {
        Intent intent = WebActivity.createIntent(context, "file:///android_asset/jsbridge_test.html", "H5测试", true);
        view.startNearActivity(intent);
    }


    private void restartApp() {
        // Kills the current process; this method does not start a new launch.
        android.os.Process.killProcess(android.os.Process.myPid());
    }


    public void handleScanResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (intent != null) {
                        // A missing extra gives null, which the isEmpty check below skips, so the
                        // model keeps its old url.
                        String result = intent.getStringExtra("captrue_activity_qrcode");
                        Logger.debug("二维码扫描结果：%s", result);
                        if (!TextUtils.isEmpty(result)) {
                            urlModel.setUrl(result);
                        }
                    }
                    break;

            }
        }
    }


}
