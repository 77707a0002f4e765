/*
 * Dagger factory for WebPresenter: each get reads the context and preferences providers, calls the
 * presenter's package-private constructor with them, and then runs the members injector on the new
 * instance. create only wraps the constructor.
 */
package com.cyrabex.qyb.module.main.presenter;

import android.content.Context;

import com.cyrabex.essential.storage.DataStore;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class WebPresenterFactory implements Factory<WebPresenter> {
  private final MembersInjector<WebPresenter> membersInjector;

  private final Provider<Context> context;

  private final Provider<DataStore> preferences;

  public WebPresenterFactory(
      MembersInjector<WebPresenter> membersInjector,
      Provider<Context> context,
      Provider<DataStore> preferences) {
    // Null checks here run only with assertions enabled.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert context != null;
    this.context = context;
    assert preferences != null;
    this.preferences = preferences;
  }

  @Override
  public WebPresenter get() {
    WebPresenter instance = new WebPresenter(context.get(), preferences.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<WebPresenter> create(
      MembersInjector<WebPresenter> membersInjector,
      Provider<Context> context,
      Provider<DataStore> preferences) {
    return new WebPresenterFactory(membersInjector, context, preferences);
  }
}
