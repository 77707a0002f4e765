/*
 * Adapts ActivityModule to the Factory interface. get delegates to provideActivityHelper, which
 * asks the module again on every call and throws NullPointerException rather than return null.
 */
package com.cyrabex.qyb.di.module;

import com.cyrabex.essential.util.ActivityHelper;

import dagger.internal.Factory;

public final class ActivityModuleFactory implements Factory<ActivityHelper> {
  private final ActivityModule module;

  public ActivityModuleFactory(ActivityModule module) {
    // This check runs only when assertions are enabled. Otherwise a null module fails at the first
    // get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityHelper get() {
    return provideActivityHelper();
  }

  public ActivityHelper provideActivityHelper() {
    ActivityHelper provided = module.provideActivityHelper();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ActivityHelper> create(ActivityModule module) {
    return new ActivityModuleFactory(module);
  }
}
