/*
 * Fills QybApplication's fields for dependency injection. injectMembers first lets the supertype
 * injector handle MultiDexApplication's members, then assigns merchantEnvironment from the
 * provider.
 */
package com.cyrabex.qyb.app;

import android.support.multidex.MultiDexApplication;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class QybApplication_MembersInjector implements MembersInjector<QybApplication> {
  private final MembersInjector<MultiDexApplication> supertypeInjector;
  private final Provider<MerchantEnvironment> merchantEnvironmentProvider;

  public QybApplication_MembersInjector(
      MembersInjector<MultiDexApplication> supertypeInjector,
      Provider<MerchantEnvironment> merchantEnvironmentProvider) {
    // These asserts check only when assertions are enabled at runtime. Otherwise null arguments
    // are stored and fail later inside injectMembers.
    assert supertypeInjector != null;
    this.supertypeInjector = supertypeInjector;
    assert merchantEnvironmentProvider != null;
    this.merchantEnvironmentProvider = merchantEnvironmentProvider;
  }

  @Override
  public void injectMembers(QybApplication instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    supertypeInjector.injectMembers(instance);
    // Each call takes a new get from the provider, which may or may not return the same object.
    instance.merchantEnvironment = merchantEnvironmentProvider.get();
  }

  public static MembersInjector<QybApplication> create(
      MembersInjector<MultiDexApplication> supertypeInjector,
      Provider<MerchantEnvironment> merchantEnvironmentProvider) {
      return new QybApplication_MembersInjector(supertypeInjector, merchantEnvironmentProvider);
  }
}
