/*
 * Dagger factory that builds a new PoiSearchPresenter on each get from the context, scheduler
 * provider and POI converter providers, then runs the members injector on it. The presenter
 * constructor creates a Handler, so get must run on a thread that has a Looper.
 */
package com.cyrabex.qyb.module.register.presenter;

import android.content.Context;

import com.cyrabex.essential.rx.SchedulerProvider;
import com.cyrabex.qyb.module.register.model.PoiModelConverter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import javax.inject.Provider;

public final class PoiSearchPresenterFactory implements Factory<PoiSearchPresenter> {
  private final MembersInjector<PoiSearchPresenter> membersInjector;

  private final Provider<Context> context;

  private final Provider<SchedulerProvider> scheduler;

  private final Provider<PoiModelConverter> poiModelConverter;

  public PoiSearchPresenterFactory(
      MembersInjector<PoiSearchPresenter> membersInjector,
      Provider<Context> context,
      Provider<SchedulerProvider> scheduler,
      Provider<PoiModelConverter> poiModelConverter) {
    // Assertions only; with them disabled, a null provider is not caught here.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert context != null;
    this.context = context;
    assert scheduler != null;
    this.scheduler = scheduler;
    assert poiModelConverter != null;
    this.poiModelConverter = poiModelConverter;
  }

  @Override
  public PoiSearchPresenter get() {
    // Arguments follow the presenter constructor's order: context, scheduler, converter.
    PoiSearchPresenter instance =
        new PoiSearchPresenter(context.get(), scheduler.get(), poiModelConverter.get());
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<PoiSearchPresenter> create(
      MembersInjector<PoiSearchPresenter> membersInjector,
      Provider<Context> context,
      Provider<SchedulerProvider> scheduler,
      Provider<PoiModelConverter> poiModelConverter) {
    return new PoiSearchPresenterFactory(membersInjector, context, scheduler, poiModelConverter);
  }
}
