package com.cyrabex.qyb.module.register.presenter;

import android.content.Context;

import com.cyrabex.qyb.data.repository.RegisterRepository;

/**
 * Builds a presenter from the two providers and then applies members injection to it. b() is the
 * entry point that yields a new instance each call.
 */
public final class HeadBankPresenterFactory implements a.a.a_2<HeadBankPresenter> {
    private final a.a_2<HeadBankPresenter> membersInjector;
    private final javax.a.a_2<RegisterRepository> dataSourceProvider;
    private final javax.a.a_2<Context> contextProvider;

    public HeadBankPresenterFactory(a.a_2<HeadBankPresenter> membersInjector, javax.a.a_2<RegisterRepository> dataSourceProvider, javax.a.a_2<Context> contextProvider) {
        // The checks only run when assertions are enabled; otherwise null providers are stored and
        // fail later.
        assert (membersInjector != null);
        this.membersInjector = membersInjector;
        assert (dataSourceProvider != null);
        this.dataSourceProvider = dataSourceProvider;
        assert (contextProvider != null);
        this.contextProvider = contextProvider;
    }

    public static a.a.a_2<HeadBankPresenter> create(a.a_2<HeadBankPresenter> membersInjector, javax.a.a_2<RegisterRepository> dataSourceProvider, javax.a.a_2<Context> contextProvider) {
        return new HeadBankPresenterFactory(membersInjector, dataSourceProvider, contextProvider);
    }

    @Override
    public HeadBankPresenter b() {
        return createPresenter();
    }

    public HeadBankPresenter createPresenter() {
        HeadBankPresenter instance = new HeadBankPresenter(dataSourceProvider.b(), contextProvider.b());
        // Field injection runs after construction, so injected members are set on the finished
        // instance before it is returned.
        membersInjector.a(instance);
        return instance;
    }
}
