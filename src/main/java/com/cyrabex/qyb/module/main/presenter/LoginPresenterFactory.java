/*
 * Builds LoginPresenter instances for the injection framework. Each create call takes a context, a
 * user repository and a scheduler from their providers, constructs the presenter, and then lets
 * the members injector fill any injectable fields. get simply delegates to create. The static
 * create wraps the four collaborators in a new factory.
 */
package com.cyrabex.qyb.module.main.presenter;

import android.content.Context;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.data.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class LoginPresenterFactory implements Factory {
  private final MembersInjector<LoginPresenter> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<UserRepository> repositoryProvider;
  private final Provider<SchedulerProvider> schedulerProvider;

  @Override
  public Object get() {
    return create();
  }

  /**
   * All four arguments must be non-null; the asserts check this only when assertions are enabled.
   */
  public LoginPresenterFactory(MembersInjector<LoginPresenter> membersInjector,
      Provider<Context> contextProvider, Provider<UserRepository> repositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
  }

  public LoginPresenter create() {
    LoginPresenter instance =
        new LoginPresenter(
            contextProvider.get(),
            repositoryProvider.get(),
            schedulerProvider.get());
    // Member injection runs after construction, so fields it sets are not yet available inside the
    // LoginPresenter constructor.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<LoginPresenter> create(
      MembersInjector<LoginPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<UserRepository> repositoryProvider,
      Provider<SchedulerProvider> schedulerProvider) {
    return new LoginPresenterFactory(membersInjector, contextProvider, repositoryProvider,
        schedulerProvider);
  }
}
