package com.cyrabex.qyb.di.module;

import com.cyrabex.essential.storage.CertificateStore;

import dagger.internal.Factory;

/**
 * Dagger factory for CertificateStore. It calls the module every time and keeps no instance.
 */
public final class AppModuleEssentialUtilsFactory implements Factory<CertificateStore> {
  private final AppModule module;

  public AppModuleEssentialUtilsFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public CertificateStore get() {
    return provideEssentialUtils();
  }

  public CertificateStore provideEssentialUtils() {
    CertificateStore provided = module.provideEssentialUtils();
    // The non-nullable provider must return a value. A null throws here instead of reaching
    // consumers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<CertificateStore> create(AppModule module) {
    return new AppModuleEssentialUtilsFactory(module);
  }
}
