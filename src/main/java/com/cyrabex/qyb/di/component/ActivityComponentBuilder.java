/*
 * Builds the registration screens' presenters from three bindings borrowed from an AppComponent
 * and a POI converter supplier. Builder collects the AppComponent, initialize wires the providers
 * once, and each inject call wraps the matching presenter provider in a
 * PresenterFragmentMembersInjector and applies it. The map and POI search fragments share one
 * presenter provider, while each bank fragment has its own. The ComponentProviders factories call
 * the AppComponent only when their get runs.
 */
package com.cyrabex.qyb.di.component;

import android.content.Context;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.data.repository.RegisterRepository;
import com.cyrabex.qyb.di.module.ActivityModule;
import com.cyrabex.qyb.di.module.RegisterModule;
import com.cyrabex.qyb.module.register.fragment.AMapFragment;
import com.cyrabex.qyb.module.register.fragment.BranchBanksFragment;
import com.cyrabex.qyb.module.register.fragment.HeadBanksFragment;
import com.cyrabex.qyb.module.register.fragment.PoiSearchFragment;
import com.cyrabex.qyb.module.register.model.PoiModelConverter;
import com.cyrabex.qyb.module.register.model.PoiModelConverterSupplier;
import com.cyrabex.qyb.module.register.presenter.BranchBankPresenter;
import com.cyrabex.qyb.module.register.presenter.BranchBankPresenterFactory;
import com.cyrabex.qyb.module.register.presenter.HeadBankPresenter;
import com.cyrabex.qyb.module.register.presenter.HeadBankPresenterFactory;
import com.cyrabex.qyb.module.register.presenter.PoiSearchPresenter;
import com.cyrabex.qyb.module.register.presenter.PoiSearchPresenterFactory;

import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * ActivityComponent implementation, written the way Dagger 2 generates a component with a
 * component dependency.
 */
public final class ActivityComponentBuilder implements ActivityComponent {
    private Provider<Context> contextProvider;
    private Provider<SchedulerProvider> schedulerProvider;
    private Provider<RegisterRepository> registerRepositoryProvider;
    private Provider<PoiModelConverter> poiModelConverterProvider;
    private Provider<PoiSearchPresenter> poiSearchPresenterProvider;
    private Provider<HeadBankPresenter> headBankPresenterProvider;
    private Provider<BranchBankPresenter> branchBankPresenterProvider;

    private ActivityComponentBuilder(Builder builder) {
        // Runs only when assertions are enabled; build is the only caller and passes its own
        // Builder, so the check cannot fail there.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: later factories receive the provider objects themselves, so each field must
     * be assigned before a factory reads it. Moving a presenter line above contextProvider would
     * pass null.
     */
    private void initialize(final Builder builder) {
        this.contextProvider = ComponentProviders.context(builder.appComponent);
        this.schedulerProvider = ComponentProviders.schedulerProvider(builder.appComponent);
        this.registerRepositoryProvider = ComponentProviders.registerRepository(builder.appComponent);
        this.poiModelConverterProvider = PoiModelConverterSupplier.getInstance();
        // The POI search presenter takes context, schedulers and the converter, but no repository.
        this.poiSearchPresenterProvider = PoiSearchPresenterFactory.create(
                MembersInjectors.<PoiSearchPresenter>noOp(), contextProvider, schedulerProvider,
                poiModelConverterProvider);
        // The two bank factories take their arguments in different orders, repository first here
        // and context first for branches, each following its own create parameters.
        this.headBankPresenterProvider = HeadBankPresenterFactory.create(
                MembersInjectors.<HeadBankPresenter>noOp(), registerRepositoryProvider, contextProvider);
        this.branchBankPresenterProvider = BranchBankPresenterFactory.create(
                MembersInjectors.<BranchBankPresenter>noOp(), contextProvider, registerRepositoryProvider);
    }

    @Override
    public void inject(AMapFragment fragment) {
        // A new injector is built on every call around the same provider that PoiSearchFragment
        // uses.
        PresenterFragmentMembersInjector.create(poiSearchPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void inject(PoiSearchFragment fragment) {
        PresenterFragmentMembersInjector.create(poiSearchPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void inject(HeadBanksFragment fragment) {
        PresenterFragmentMembersInjector.create(headBankPresenterProvider).injectMembers(fragment);
    }

    @Override
    public void inject(BranchBanksFragment fragment) {
        PresenterFragmentMembersInjector.create(branchBankPresenterProvider).injectMembers(fragment);
    }

    public static final class Builder {
        private ActivityModule activityModule;
        private RegisterModule registerModule;
        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * registerModule gets a default when unset, but appComponent has none: without it build
         * throws IllegalStateException rather than making providers that would fail later.
         */
        public ActivityComponent build() {
            if (registerModule == null) {
                this.registerModule = new RegisterModule();
            }
            if (appComponent == null) {
                throw new IllegalStateException("appComponent must be set");
            }
            return new ActivityComponentBuilder(this);
        }

        /**
         * Null is rejected at once with NullPointerException, so a missing module shows up at the
         * setter call.
         */
        public Builder activityModule(ActivityModule activityModule) {
            if (activityModule == null) {
                throw new NullPointerException("activityModule");
            }
            this.activityModule = activityModule;
            return this;
        }

        public Builder registerModule(RegisterModule registerModule) {
            if (registerModule == null) {
                throw new NullPointerException("registerModule");
            }
            this.registerModule = registerModule;
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            if (appComponent == null) {
                throw new NullPointerException("appComponent");
            }
            this.appComponent = appComponent;
            return this;
        }
    }
}
