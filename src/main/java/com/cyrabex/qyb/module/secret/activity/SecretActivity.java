/*
 * Hosts a test page whose content is a data-bound layout driven by an injected SecretPresenter,
 * with no root fragment. onCreate builds a component and injects the presenter, then inflates and
 * binds the layout and wires the presenter before it sets up the app bar. Results from activities
 * the presenter starts come back through onActivityResult and go to the presenter. The method that
 * builds the component also backs provideComponent.
 */
package com.cyrabex.qyb.module.secret.activity;

import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.cyrabex.essential.di.ComponentProvider;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.bindings.ActivitySecretBinding;
import com.cyrabex.qyb.di.component.MainComponent;
import com.cyrabex.qyb.di.component.MainComponentBuilder;
import com.cyrabex.qyb.di.module.SecretModule;
import com.cyrabex.qyb.module.secret.presenter.SecretPresenter;
import com.cyrabex.qyb.ui.BaseActivity;
import com.cyrabex.qyb.ui.BasePresenterFragment;

import javax.inject.Inject;

public class SecretActivity extends BaseActivity implements ComponentProvider {

    @Inject SecretPresenter presenter;

    @Override
    protected BasePresenterFragment createRootFragment() {
        // Returning null makes BaseActivity.onCreate skip initFragment, because this page sets its
        // own content view below.
        return null;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection has to come before the presenter calls below, since presenter is null until
        // then.
        buildComponent().inject(this);

        // The layout is inflated without a parent so it can be bound first and then handed to
        // setContentView.
        View root = getLayoutInflater().inflate(R.layout.activity_secret, null, false);
        ActivitySecretBinding binding = DataBindingUtil.bind(root);
        setContentView(root);

        // Order matters: setBinding must come before initModel, because initModel calls
        // setViewModel on the binding.
        presenter.setView(this);
        presenter.setBinding(binding);
        presenter.initModel();

        getAppBar().setTitle("Test Page");
        getAppBar().setLeftButton(R.drawable.btn_back_orange, BackClickListener.create(this));
    }

    void onBackClick(View view) {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The presenter ignores results unless resultCode is RESULT_OK and requestCode is 1, which
        // is the scanner request.
        presenter.handleScanResult(requestCode, resultCode, intent);
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SecretActivity.class);
        return intent;
    }

    @Override
    public Object provideComponent() {
        return buildComponent();
    }

    /**
     * Each call assembles a component from a new builder, a new SecretModule and a new
     * ActivityModule.
     */
    public MainComponent buildComponent() {
        return MainComponentBuilder
                .builder()
                .secretModule(new SecretModule())
                .appComponent(getAppComponent())
                .activityModule(getActivityModule())
                .build();
    }

}
