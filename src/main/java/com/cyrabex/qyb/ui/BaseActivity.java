/*
 * Common base for the app's activities. onCreate installs a root fragment if the subclass supplies
 * one, then injects the activity through the application-wide component. onResume and onPause
 * report to the analytics agent, and helpers expose the app component, a fresh activity module and
 * toasts.
 */
package com.cyrabex.qyb.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.cyrabex.essential.ui.NearActivity;
import com.cyrabex.essential.util.ToastUtils;
import com.cyrabex.qyb.app.QybApplication;
import com.cyrabex.qyb.di.component.AppComponent;
import com.cyrabex.qyb.di.module.ActivityModule;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends NearActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BasePresenterFragment fragment = createRootFragment();
        if (null != fragment) {
            initFragment(fragment);
        }
        // This runs after super.onCreate and fragment setup, but before any subclass code that
        // follows its own super.onCreate call.
        getAppComponent().inject(this);
    }

    protected abstract BasePresenterFragment createRootFragment();

    protected AppComponent getAppComponent() {
        return ((QybApplication) getApplication()).getAppComponent();
    }

    protected ActivityModule getActivityModule() {
        return new ActivityModule(this);
    }

    public void showToast(String text) {
        ToastUtils.showToast(getApplicationContext(), text);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
