/*
 * Sets up the application in onCreate. It builds the dependency component, which injects
 * merchantEnvironment into this object, then runs that environment's init, and only then stores
 * itself in the static instance.
 */
package com.cyrabex.qyb.app;

import android.content.Context;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import com.cyrabex.qyb.di.component.AppComponent;
import com.cyrabex.qyb.di.component.AppComponentBuilder;
import com.cyrabex.qyb.di.module.AppModule;

public class QybApplication extends MultiDexApplication {

    private static QybApplication instance;

    private AppComponent appComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("QybApplication", "onCreate: ");
        init();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Log.d("QybApplication", "attachBaseContext: ");
    }

    /**
     * Package-private so the injector in this package can assign it. It stays null until
     * buildAppComponent runs.
     */
    MerchantEnvironment merchantEnvironment;

    private void init() {
        buildAppComponent();
        merchantEnvironment.init();
        instance = this;
    }

    public AppComponent getAppComponent() {
        return appComponent;
    }

    private void buildAppComponent() {
        appComponent = AppComponentBuilder.builder().appModule(new AppModule(this)).build();
        appComponent.inject(this);
    }
}
