/*
 * Exposes AppModule.provideScheduler as a Factory. Every get returns a new RxSchedulerImpl from
 * the module and refuses a null result with NullPointerException.
 */
package com.cyrabex.qyb.di.module;

import com.cyrabex.essential.rx.SchedulerProvider;

import dagger.internal.Factory;

public final class AppModuleSchedulerFactory implements Factory<SchedulerProvider> {
  private final AppModule module;

  public AppModuleSchedulerFactory(AppModule module) {
    // Assertions must be enabled for this check to run.
    assert module != null;
    this.module = module;
  }

  @Override
  public SchedulerProvider get() {
    return provideScheduler();
  }

  public SchedulerProvider provideScheduler() {
    SchedulerProvider provided = module.provideScheduler();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<SchedulerProvider> create(AppModule module) {
    return new AppModuleSchedulerFactory(module);
  }
}
