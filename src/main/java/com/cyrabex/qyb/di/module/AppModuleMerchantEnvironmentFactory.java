/*
 * Exposes AppModule.provideMerchantEnvironment as a Factory. Each get reaches the module, which
 * constructs a new MerchantEnvironment, and a null result throws NullPointerException.
 */
package com.cyrabex.qyb.di.module;

import com.cyrabex.qyb.app.MerchantEnvironment;

import dagger.internal.Factory;

public final class AppModuleMerchantEnvironmentFactory implements Factory<MerchantEnvironment> {
  private final AppModule module;

  public AppModuleMerchantEnvironmentFactory(AppModule module) {
    // Without assertions enabled, a null module surfaces only at the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public MerchantEnvironment get() {
    return provideMerchantEnvironment();
  }

  public MerchantEnvironment provideMerchantEnvironment() {
    MerchantEnvironment provided = module.provideMerchantEnvironment();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<MerchantEnvironment> create(AppModule module) {
    return new AppModuleMerchantEnvironmentFactory(module);
  }
}
