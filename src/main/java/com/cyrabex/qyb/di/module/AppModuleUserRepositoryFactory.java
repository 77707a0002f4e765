/*
 * Exposes AppModule.provideUserRepository as a Factory. Every get makes the module build a new
 * UserRemoteRepository, and a null result throws NullPointerException.
 */
package com.cyrabex.qyb.di.module;

import com.cyrabex.qyb.data.repository.UserRepository;

import dagger.internal.Factory;

public final class AppModuleUserRepositoryFactory implements Factory<UserRepository> {
  private final AppModule module;

  public AppModuleUserRepositoryFactory(AppModule module) {
    // When assertions are off, a null module fails at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public UserRepository get() {
    return provideUserRepository();
  }

  public UserRepository provideUserRepository() {
    UserRepository provided = module.provideUserRepository();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<UserRepository> create(AppModule module) {
    return new AppModuleUserRepositoryFactory(module);
  }
}
