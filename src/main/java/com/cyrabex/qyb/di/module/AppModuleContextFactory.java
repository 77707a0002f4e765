/*
 * Exposes AppModule.provideContext as a Factory. get calls the module each time and throws
 * NullPointerException if it returns null.
 */
package com.cyrabex.qyb.di.module;

import android.content.Context;

import dagger.internal.Factory;

public final class AppModuleContextFactory implements Factory<Context> {
  private final AppModule module;

  public AppModuleContextFactory(AppModule module) {
    // This check is skipped unless assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    Context provided = module.provideContext();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  /**
   * Static shorthand for the constructor.
   */
  public static Factory<Context> create(AppModule module) {
    return new AppModuleContextFactory(module);
  }
}
