/*
 * Fills the injectable fields of a MainActivity. It first runs the injector for its BaseActivity
 * supertype, then sets the presenter field from a provider. Instances come from the static create
 * method, which takes both collaborators.
 */
package com.cyrabex.qyb.module.main.activity;

import com.cyrabex.qyb.module.main.presenter.MainPresenter;
import com.cyrabex.qyb.ui.BaseActivity;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MainActivityMembersInjector implements
    MembersInjector<MainActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<MainPresenter> presenterProvider;

  /**
   * Both collaborators must be non-null; the asserts check this only when assertions are enabled.
   */
  public MainActivityMembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainPresenter> presenterProvider) {  assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;  assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(MainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Supertype fields are injected before the presenter, and each injection calls
    // presenterProvider.get() once.
    supertypeInjector.injectMembers(instance);
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<MainActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<MainPresenter> presenterProvider) {
    return new MainActivityMembersInjector(supertypeInjector, presenterProvider);
  }
}
