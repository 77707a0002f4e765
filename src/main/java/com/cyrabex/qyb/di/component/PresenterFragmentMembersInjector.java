/*
 * Dagger members injector for PresenterFragment subclasses. Each injectMembers call takes a
 * presenter from the provider and writes it into the fragment's presenter field, and create is the
 * factory entry point.
 */
package com.cyrabex.qyb.di.component;

import com.cyrabex.essential.ui.PresenterFragment;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Members injector of the PresenterFragment subclasses: sets the presenter field from its
 * provider on each injection.
 */
public final class PresenterFragmentMembersInjector<T> implements MembersInjector<PresenterFragment<T>> {
    private final Provider<T> presenterProvider;

    public PresenterFragmentMembersInjector(Provider<T> presenterProvider) {
        // The assert only runs when assertions are enabled; otherwise a null provider fails later,
        // with a NullPointerException at injectMembers.
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(PresenterFragment<T> instance) {
        if (instance == null) {
            // A null fragment fails before the provider is asked for anything.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.presenter = presenterProvider.get();
    }

    public static <T> PresenterFragmentMembersInjector<T> create(Provider<T> presenterProvider) {
        return new PresenterFragmentMembersInjector<>(presenterProvider);
    }
}
