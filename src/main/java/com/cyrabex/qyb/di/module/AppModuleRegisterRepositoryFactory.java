/*
 * Exposes AppModule.provideRegisterRepository as a Factory. Each get produces a new
 * RegisterRemoteRepository through the module, and a null result throws NullPointerException.
 */
package com.cyrabex.qyb.di.module;

import com.cyrabex.qyb.data.repository.RegisterRepository;

import dagger.internal.Factory;

public final class AppModuleRegisterRepositoryFactory implements Factory<RegisterRepository> {
  private final AppModule module;

  public AppModuleRegisterRepositoryFactory(AppModule module) {
    // This check takes effect only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public RegisterRepository get() {
    return provideRegisterRepository();
  }

  public RegisterRepository provideRegisterRepository() {
    RegisterRepository provided = module.provideRegisterRepository();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RegisterRepository> create(AppModule module) {
    return new AppModuleRegisterRepositoryFactory(module);
  }
}
