/*
 * Builds MainPresenter instances for the injection framework. Each create call pulls a context,
 * startup repository, DataStore, scheduler and InitMapper from their providers in constructor
 * order, constructs the presenter, and then runs the members injector on it. get delegates to
 * create, so every request through the Factory interface yields a new presenter. The static create
 * only wraps the six collaborators in a new factory.
 */
package com.cyrabex.qyb.module.main.presenter;

import android.content.Context;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.data.repository.EnvirRepository;
import com.cyrabex.qyb.module.main.model.InitMapper;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class MainPresenterFactory implements Factory {
  private final MembersInjector<MainPresenter> membersInjector;
  private final Provider<Context> contextProvider;
  private final Provider<EnvirRepository> initRepositoryProvider;
  private final Provider<DataStore> preferencesProvider;
  private final Provider<SchedulerProvider> schedulerProvider;
  private final Provider<InitMapper> initMapperProvider;

  @Override
  public Object get() {
    return create();
  }

  /**
   * Each of the six arguments must be non-null. The asserts check this only when the runtime has
   * assertions enabled; otherwise a null shows up later, when create calls the provider.
   */
  public MainPresenterFactory(MembersInjector<MainPresenter> membersInjector,
      Provider<Context> contextProvider, Provider<EnvirRepository> initRepositoryProvider,
      Provider<DataStore> preferencesProvider,
      Provider<SchedulerProvider> schedulerProvider, Provider<InitMapper> initMapperProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert initRepositoryProvider != null;
    this.initRepositoryProvider = initRepositoryProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
    assert schedulerProvider != null;
    this.schedulerProvider = schedulerProvider;
    assert initMapperProvider != null;
    this.initMapperProvider = initMapperProvider;
  }

  public MainPresenter create() {
    MainPresenter instance =
        new MainPresenter(
            contextProvider.get(),
            initRepositoryProvider.get(),
            preferencesProvider.get(),
            schedulerProvider.get(),
            initMapperProvider.get());
    // Members are injected after construction, so anything they set is not yet present while the
    // MainPresenter constructor runs.
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<MainPresenter> create(
      MembersInjector<MainPresenter> membersInjector,
      Provider<Context> contextProvider,
      Provider<EnvirRepository> initRepositoryProvider,
      Provider<DataStore> preferencesProvider,
      Provider<SchedulerProvider> schedulerProvider,
      Provider<InitMapper> initMapperProvider) {
    return new MainPresenterFactory(membersInjector, contextProvider, initRepositoryProvider,
        preferencesProvider, schedulerProvider, initMapperProvider);
  }
}
