/*
 * Builds a SecretPresenter on every get(). It constructs one with a context from the provider,
 * runs the members injector on it and returns it. Construction happens before member injection, so
 * the constructor has only the context to work with.
 */
package com.cyrabex.qyb.module.secret.presenter;

import android.content.Context;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SecretPresenterFactory implements Factory<SecretPresenter> {

    private final MembersInjector<SecretPresenter> presenterMembersInjector;
    private final Provider<Context> contextProvider;

    public SecretPresenterFactory(
            MembersInjector<SecretPresenter> presenterMembersInjector, Provider<Context> contextProvider) {
        assert presenterMembersInjector != null;
        this.presenterMembersInjector = presenterMembersInjector;
        assert contextProvider != null;
        this.contextProvider = contextProvider;
    }

    @Override
    public SecretPresenter get() {
        // A new instance per call means the constructor's store lookup and setApplyAsync call
        // repeat each time.
        SecretPresenter secretPresenter = new SecretPresenter(contextProvider.get());
        presenterMembersInjector.injectMembers(secretPresenter);
        return secretPresenter;
    }

    public static Factory<SecretPresenter> create(
            MembersInjector<SecretPresenter> presenterMembersInjector, Provider<Context> contextProvider) {
        return new SecretPresenterFactory(presenterMembersInjector, contextProvider);
    }
}
