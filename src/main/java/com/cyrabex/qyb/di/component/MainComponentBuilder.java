/*
 * Wires the login, home, web and test screens from five AppComponent bindings. initialize builds
 * providers in dependency order: first the AppComponent adapters, then InitMapper from the data
 * store, then each presenter provider. Each of the two activities also gets a members injector
 * that captures its presenter provider, while the three fragments get a new
 * PresenterFragmentMembersInjector on each inject call. SecretPresenter needs only a context and
 * WebPresenter a context and data store, while MainPresenter draws on four bindings plus
 * InitMapper.
 */
package com.cyrabex.qyb.di.component;

import android.content.Context;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.data.repository.EnvirRepository;
import com.cyrabex.qyb.data.repository.UserRepository;
import com.cyrabex.qyb.di.module.ActivityModule;
import com.cyrabex.qyb.di.module.MainModule;
import com.cyrabex.qyb.di.module.SecretModule;
import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.activity.MainActivityMembersInjector;
import com.cyrabex.qyb.module.main.model.InitMapper;
import com.cyrabex.qyb.module.main.model.InitMapperFactory;
import com.cyrabex.qyb.module.main.presenter.LoginPresenter;
import com.cyrabex.qyb.module.main.presenter.LoginPresenterFactory;
import com.cyrabex.qyb.module.main.presenter.MainPresenter;
import com.cyrabex.qyb.module.main.presenter.MainPresenterFactory;
import com.cyrabex.qyb.module.main.presenter.SettingsPresenter;
import com.cyrabex.qyb.module.main.presenter.SettingsPresenterFactory;
import com.cyrabex.qyb.module.main.presenter.WebPresenter;
import com.cyrabex.qyb.module.main.presenter.WebPresenterFactory;
import com.cyrabex.qyb.module.main.tab.CustomWebFragment;
import com.cyrabex.qyb.module.main.tab.LoginFragment;
import com.cyrabex.qyb.module.main.tab.MoreFragment;
import com.cyrabex.qyb.module.secret.activity.SecretActivity;
import com.cyrabex.qyb.module.secret.activity.SecretActivityMembersInjector;
import com.cyrabex.qyb.module.secret.presenter.SecretPresenter;
import com.cyrabex.qyb.module.secret.presenter.SecretPresenterFactory;
import com.cyrabex.qyb.ui.BaseActivity;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * MainComponent implementation, written the way Dagger 2 generates a component with a component
 * dependency: the AppComponent's bindings feed the presenter factories, whose providers feed the
 * members injectors.
 */
public final class MainComponentBuilder implements MainComponent {
    /**
     * The five adapters over the AppComponent; every provider below is built on some of them.
     */
    private Provider<Context> contextProvider;
    private Provider<DataStore> dataStoreProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<UserRepository> userRepositoryProvider;
    private Provider<EnvirRepository> envirRepositoryProvider;
    /**
     * Built from the data store provider alone; only the main presenter uses it.
     */
    private Provider<InitMapper> initMapperProvider;
    private Provider<MainPresenter> mainPresenterProvider;
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    private Provider<SecretPresenter> secretPresenterProvider;
    private MembersInjector<SecretActivity> secretActivityMembersInjector;
    private Provider<LoginPresenter> loginPresenterProvider;
    private Provider<SettingsPresenter> settingsPresenterProvider;
    private Provider<WebPresenter> webPresenterProvider;

    private MainComponentBuilder(Builder builder) {
        // build is the only caller and passes itself, so this holds whenever assertions are on.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Each assignment must follow those it reads: the mapper and presenter factories capture
     * provider fields, and reading one not yet assigned would pass null.
     */
    private void initialize(final Builder builder) {
        this.contextProvider = ComponentProviders.context(builder.appComponent);
        this.dataStoreProvider = ComponentProviders.dataStore(builder.appComponent);
        this.schedulerProvider = ComponentProviders.schedulerProvider(builder.appComponent);
        this.userRepositoryProvider = ComponentProviders.userRepository(builder.appComponent);
        this.envirRepositoryProvider = ComponentProviders.envirRepository(builder.appComponent);
        this.initMapperProvider = InitMapperFactory.create(dataStoreProvider);
        // Arguments follow MainPresenterFactory.create: context, environment repository, data
        // store, schedulers, then mapper; the user repository is not among them.
        this.mainPresenterProvider = MainPresenterFactory.create(MembersInjectors.<MainPresenter>noOp(),
                contextProvider, envirRepositoryProvider, dataStoreProvider, schedulerProvider,
                initMapperProvider);
        // BaseActivity's part is a no-op; MainActivity's injector supplies its presenter from
        // mainPresenterProvider.
        this.mainActivityMembersInjector = MainActivityMembersInjector.create(
                MembersInjectors.<BaseActivity>noOp(), mainPresenterProvider);
        this.secretPresenterProvider = SecretPresenterFactory.create(
                MembersInjectors.<SecretPresenter>noOp(), contextProvider);
        this.secretActivityMembersInjector = SecretActivityMembersInjector.create(
                MembersInjectors.<BaseActivity>noOp(), secretPresenterProvider);
        // Login and settings both take the user repository and schedulers; settings also takes the
        // data store.
        this.loginPresenterProvider = LoginPresenterFactory.create(MembersInjectors.<LoginPresenter>noOp(),
                contextProvider, userRepositoryProvider, schedulerProvider);
        this.settingsPresenterProvider = SettingsPresenterFactory.create(
                MembersInjectors.<SettingsPresenter>noOp(), contextProvider, userRepositoryProvider,
                dataStoreProvider, schedulerProvider);
        this.webPresenterProvider = WebPresenterFactory.create(MembersInjectors.<WebPresenter>noOp(),
                contextProvider, dataStoreProvider);
    }

    @Override
    public void injectMainActivity(MainActivity activity) {
        // Uses the injector built once in initialize, unlike the fragment methods.
        mainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(SecretActivity activity) {
        secretActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void injectLoginFragment(LoginFragment fragment) {
        // Each call builds a new injector around the same provider, so the fragment gets whatever
        // that provider returns on this call.
        PresenterFragmentMembersInjector.create(loginPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void injectMoreFragment(MoreFragment fragment) {
        PresenterFragmentMembersInjector.create(settingsPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void injectCustomWebFragment(CustomWebFragment fragment) {
        PresenterFragmentMembersInjector.create(webPresenterProvider).injectMembers(fragment);
    }

    public static final class Builder {
        private MainModule mainModule;
        private SecretModule secretModule;
        private ActivityModule activityModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * mainModule and secretModule get defaults when unset; appComponent is required, and
         * without it build throws IllegalStateException before any wiring.
         */
        public MainComponent build() {
            if (mainModule == null) {
                this.mainModule = new MainModule();
            }
            if (secretModule == null) {
                this.secretModule = new SecretModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new MainComponentBuilder(this);
        }

        /**
         * Null arguments throw NullPointerException at once; setting a module twice keeps the last
         * one.
         */
        public Builder mainModule(MainModule mainModule) {
            if (mainModule == null) {
                throw new NullPointerException("mainModule");
            }
            this.mainModule = mainModule;
            return this;
        }

        public Builder secretModule(SecretModule secretModule) {
            if (secretModule == null) {
                throw new NullPointerException("secretModule");
            }
            this.secretModule = secretModule;
            return this;
        }

        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        /**
         * Every adapter in initialize captures this AppComponent, so it decides all five bindings
         * these screens receive.
         */
        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
