/*
 * Exposes AppModule.provideEnvirRepository as a Factory. Each get calls the module again, which
 * builds a new EnvirRemoteRepository, and a null result throws NullPointerException.
 */
package com.cyrabex.qyb.di.module;

import com.cyrabex.qyb.data.repository.EnvirRepository;

import dagger.internal.Factory;

public final class AppModuleEnvirRepositoryFactory implements Factory<EnvirRepository> {
  private final AppModule module;

  public AppModuleEnvirRepositoryFactory(AppModule module) {
    // This check is active only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public EnvirRepository get() {
    return provideEnvirRepository();
  }

  public EnvirRepository provideEnvirRepository() {
    EnvirRepository provided = module.provideEnvirRepository();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<EnvirRepository> create(AppModule module) {
    return new AppModuleEnvirRepositoryFactory(module);
  }
}
