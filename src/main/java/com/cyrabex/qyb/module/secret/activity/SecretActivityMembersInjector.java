/*
 * Fills SecretActivity's injected field. injectMembers first runs the BaseActivity injector on the
 * instance, then assigns presenter from the provider. Both collaborators are fixed at
 * construction, and create just calls the constructor.
 */
package com.cyrabex.qyb.module.secret.activity;

import com.cyrabex.qyb.module.secret.presenter.SecretPresenter;
import com.cyrabex.qyb.ui.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SecretActivityMembersInjector implements MembersInjector<SecretActivity> {

    private final MembersInjector<BaseActivity> baseMembersInjector;
    private final Provider<SecretPresenter> presenterProvider;

    public SecretActivityMembersInjector(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<SecretPresenter> presenterProvider) {
        assert baseMembersInjector != null;
        this.baseMembersInjector = baseMembersInjector;
        assert presenterProvider != null;
        this.presenterProvider = presenterProvider;
    }

    @Override
    public void injectMembers(SecretActivity instance) {
        // A null instance fails with NullPointerException before either injector runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            baseMembersInjector.injectMembers(instance);
            // Each injection calls presenterProvider.get() once; whether that yields a new
            // presenter depends on the provider.
            instance.presenter = presenterProvider.get();
        }
    }

    public static MembersInjector<SecretActivity> create(
            MembersInjector<BaseActivity> baseMembersInjector,
            Provider<SecretPresenter> presenterProvider) {
        return new SecretActivityMembersInjector(baseMembersInjector, presenterProvider);
    }
}
