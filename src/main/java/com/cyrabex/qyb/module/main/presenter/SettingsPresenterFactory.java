/*
 * Dagger factory that builds a SettingsPresenter: get pulls one value from each of the four
 * providers, passes them to the constructor in context, repository, preferences, scheduler order,
 * and then runs the members injector on the new instance. Each call to get creates a new
 * presenter. create is only a static wrapper around the constructor.
 */
package com.cyrabex.qyb.module.main.presenter;

import android.content.Context;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.data.repository.UserRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class SettingsPresenterFactory implements Factory<SettingsPresenter> {
  private final MembersInjector<SettingsPresenter> membersInjector;

  private final Provider<Context> context;

  private final Provider<UserRepository> accountRepository;

  private final Provider<DataStore> preferences;

  private final Provider<SchedulerProvider> scheduler;

  public SettingsPresenterFactory(
      MembersInjector<SettingsPresenter> membersInjector,
      Provider<Context> context,
      Provider<UserRepository> accountRepository,
      Provider<DataStore> preferences,
      Provider<SchedulerProvider> scheduler) {
    // These null checks run only when the JVM has assertions enabled; otherwise a null provider
    // fails later, inside get.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert context != null;
    this.context = context;
    assert accountRepository != null;
    this.accountRepository = accountRepository;
    assert preferences != null;
    this.preferences = preferences;
    assert scheduler != null;
    this.scheduler = scheduler;
  }

  @Override
  public SettingsPresenter get() {
    SettingsPresenter instance = new SettingsPresenter(
        context.get(), accountRepository.get(), preferences.get(), scheduler.get());
    // Members are injected after construction, so injected fields are not yet set while the
    // constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<SettingsPresenter> create(
      MembersInjector<SettingsPresenter> membersInjector,
      Provider<Context> context,
      Provider<UserRepository> accountRepository,
      Provider<DataStore> preferences,
      Provider<SchedulerProvider> scheduler) {
    return new SettingsPresenterFactory(
        membersInjector, context, accountRepository, preferences, scheduler);
  }
}
