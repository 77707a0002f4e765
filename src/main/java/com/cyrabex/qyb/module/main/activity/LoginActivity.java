/*
 * Hosts the login screen: the base activity shows the LoginFragment returned by
 * createRootFragment. Fragments reach the dependency graph through provideComponent, which builds
 * a MainComponent from the app component, the activity module and a new MainModule. createIntent
 * gives callers an explicit intent for this activity.
 */
package com.cyrabex.qyb.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.cyrabex.essential.di.ComponentProvider;
import com.cyrabex.qyb.di.component.MainComponent;
import com.cyrabex.qyb.di.component.MainComponentBuilder;
import com.cyrabex.qyb.di.module.MainModule;
import com.cyrabex.qyb.module.main.tab.LoginFragment;
import com.cyrabex.qyb.ui.BaseActivity;
import com.cyrabex.qyb.ui.BasePresenterFragment;

public class LoginActivity extends BaseActivity implements ComponentProvider {

    @Override
    public Object provideComponent() {
        return buildComponent();
    }

    public static Intent createIntent(Context context){
        Intent intent = new Intent();
        intent.setClass(context, LoginActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Nothing caches the result, so every call returns a newly built component instance.
     */
    public MainComponent buildComponent() {
        return MainComponentBuilder.builder().mainModule(new MainModule()).appComponent(getAppComponent()).activityModule(getActivityModule()).build();
    }

    @Override
    protected BasePresenterFragment createRootFragment() {
        return LoginFragment.newInstance();
    }

}
