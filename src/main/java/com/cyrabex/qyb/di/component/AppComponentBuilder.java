/*
 * Turns one AppModule into the application-wide bindings. initialize asks each module factory for
 * a provider once, and each provision method calls get on its provider when asked. No caching
 * wrapper is placed around these providers, so each call goes back to the module factory, and
 * whether the caller gets a shared instance depends on the module. Screen components reach these
 * methods through ComponentProviders.
 */
package com.cyrabex.qyb.di.component;

import android.content.Context;
import android.support.multidex.MultiDexApplication;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.app.MerchantEnvironment;
import com.cyrabex.qyb.app.QybApplication;
import com.cyrabex.qyb.app.QybApplication_MembersInjector;
import com.cyrabex.qyb.data.repository.EnvirRepository;
import com.cyrabex.qyb.data.repository.RegisterRepository;
import com.cyrabex.qyb.data.repository.UserRepository;
import com.cyrabex.qyb.di.module.AppModule;
import com.cyrabex.qyb.di.module.AppModuleMerchantEnvironmentFactory;
import com.cyrabex.qyb.di.module.AppModuleContextFactory;
import com.cyrabex.qyb.di.module.AppModuleEnvirRepositoryFactory;
import com.cyrabex.qyb.di.module.AppModuleDataStoreFactory;
import com.cyrabex.qyb.di.module.AppModuleRegisterRepositoryFactory;
import com.cyrabex.qyb.di.module.AppModuleSchedulerFactory;
import com.cyrabex.qyb.di.module.AppModuleUserRepositoryFactory;
import com.cyrabex.qyb.ui.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * AppComponent implementation, written the way Dagger 2 generates one: the module's factories
 * become the providers, and the members injectors are built from them.
 */
public final class AppComponentBuilder implements AppComponent {
    private Provider<MerchantEnvironment> provideMerchantEnvironmentProvider;
    private MembersInjector<QybApplication> qybApplicationMembersInjector;
    private Provider<Context> provideContextProvider;
    private Provider<DataStore> provideDataStoreProvider;
    private Provider<SchedulerProvider> provideSchedulerProvider;
    private Provider<UserRepository> provideUserRepositoryProvider;
    private Provider<RegisterRepository> provideRegisterRepositoryProvider;
    private Provider<EnvirRepository> provideEnvirRepositoryProvider;

    private AppComponentBuilder(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Built first because the application's members injector on the next line captures this
        // provider.
        this.provideMerchantEnvironmentProvider = AppModuleMerchantEnvironmentFactory.create(builder.appModule);
        // The noOp injector covers the MultiDexApplication superclass; QybApplication's own
        // injector draws its members from the environment provider.
        this.qybApplicationMembersInjector = QybApplication_MembersInjector.create(
                MembersInjectors.<MultiDexApplication>noOp(), provideMerchantEnvironmentProvider);
        // Every factory receives the same appModule, so any state in the module is shared by all
        // bindings.
        this.provideContextProvider = AppModuleContextFactory.create(builder.appModule);
        this.provideDataStoreProvider = AppModuleDataStoreFactory.create(builder.appModule);
        this.provideSchedulerProvider = AppModuleSchedulerFactory.create(builder.appModule);
        this.provideUserRepositoryProvider = AppModuleUserRepositoryFactory.create(builder.appModule);
        this.provideRegisterRepositoryProvider = AppModuleRegisterRepositoryFactory.create(builder.appModule);
        this.provideEnvirRepositoryProvider = AppModuleEnvirRepositoryFactory.create(builder.appModule);
    }

    @Override
    public void inject(QybApplication application) {
        // Delegates to the injector built once in initialize.
        qybApplicationMembersInjector.injectMembers(application);
    }

    @Override
    public void inject(BaseActivity activity) {
        // The injector is a no-op, so this call leaves the activity unchanged.
        MembersInjectors.<BaseActivity>noOp().injectMembers(activity);
    }

    @Override
    public Context context() {
        return provideContextProvider.get();
    }

    @Override
    public DataStore dataStore() {
        return provideDataStoreProvider.get();
    }

    @Override
    public SchedulerProvider schedulerProvider() {
        return provideSchedulerProvider.get();
    }

    @Override
    public UserRepository userRepository() {
        return provideUserRepositoryProvider.get();
    }

    @Override
    public RegisterRepository registerRepository() {
        return provideRegisterRepositoryProvider.get();
    }

    @Override
    public EnvirRepository envirRepository() {
        return provideEnvirRepositoryProvider.get();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        /**
         * appModule has no default, because every provider is built from it; build throws
         * IllegalStateException without it.
         */
        public AppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException("appModule must be set");
            }
            return new AppComponentBuilder(this);
        }

        /**
         * Rejects null immediately; calling it twice keeps the last module.
         */
        public Builder appModule(AppModule appModule) {
            if (appModule == null) {
                throw new NullPointerException("appModule");
            }
            this.appModule = appModule;
            return this;
        }
    }
}
