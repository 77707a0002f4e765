/*
 * Dagger factory that builds HeadBankPresenter from a repository provider and a context provider,
 * then runs its members injector on the new instance.
 */
package com.cyrabex.qyb.module.register.presenter;

import android.content.Context;

import com.cyrabex.qyb.data.repository.RegisterRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a presenter from the two providers and then applies members injection to it. get() is the
 * entry point that yields a new instance each call.
 */
public final class HeadBankPresenterFactory implements Factory<HeadBankPresenter> {
    private final MembersInjector<HeadBankPresenter> membersInjector;
    private final Provider<RegisterRepository> dataSourceProvider;
    private final Provider<Context> contextProvider;

    public HeadBankPresenterFactory(MembersInjector<HeadBankPresenter> membersInjector, Provider<RegisterRepository> dataSourceProvider, Provider<Context> contextProvider) {
        // These checks run only when Java assertions are enabled; otherwise null arguments are
        // stored as given.
        assert (membersInjector != null);
        this.membersInjector = membersInjector;
        assert (dataSourceProvider != null);
        this.dataSourceProvider = dataSourceProvider;
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
    }

    /**
     * Static entry point that simply wraps the constructor.
     */
    public static Factory<HeadBankPresenter> create(MembersInjector<HeadBankPresenter> membersInjector, Provider<RegisterRepository> dataSourceProvider, Provider<Context> contextProvider) {
        return new HeadBankPresenterFactory(membersInjector, dataSourceProvider, contextProvider);
    }

    @Override
    public HeadBankPresenter get() {
        return createPresenter();
    }

    public HeadBankPresenter createPresenter() {
        // Each call takes fresh values from the providers; members injection happens after
        // construction, so injected members are not yet set inside the constructor.
        HeadBankPresenter instance = new HeadBankPresenter(dataSourceProvider.get(), contextProvider.get());
        membersInjector.injectMembers(instance);
        return instance;
    }
}
