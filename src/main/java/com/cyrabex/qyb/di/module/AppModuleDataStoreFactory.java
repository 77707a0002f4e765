/*
 * Hands AppModule's DataStore to the dependency graph, asking the module again on each get() and
 * rejecting a null result.
 */
package com.cyrabex.qyb.di.module;

import com.cyrabex.essential.storage.DataStore;

import dagger.internal.Factory;

/**
 * Dagger factory for DataStore. It calls the module every time and keeps no instance.
 */
public final class AppModuleDataStoreFactory implements Factory<DataStore> {
  private final AppModule module;

  public AppModuleDataStoreFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DataStore get() {
    return provideDataStore();
  }

  public DataStore provideDataStore() {
    DataStore provided = module.provideDataStore();
    // A null from the module fails here with a NullPointerException, because the provider method
    // is not marked nullable, rather than reaching the injected object as null.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataStore> create(AppModule module) {
    return new AppModuleDataStoreFactory(module);
  }
}
