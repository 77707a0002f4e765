/*
 * Supplies InitMapper instances for the injection framework, building each one with the DataStore
 * taken from the provider at call time.
 */
package com.cyrabex.qyb.module.main.model;

import com.cyrabex.essential.storage.DataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class InitMapperFactory implements Factory {
  private final Provider<DataStore> preferencesProvider;

  /**
   * get delegates to create, so each call builds a new InitMapper.
   */
  @Override
  public Object get() {
    return create();
  }

  public InitMapperFactory(Provider<DataStore> preferencesProvider) {
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  public InitMapper create() {
    return new InitMapper(
        preferencesProvider.get()
    );
  }

  public static Factory<InitMapper> create(
      Provider<DataStore> preferencesProvider) {
    return new InitMapperFactory(preferencesProvider);
  }
}
