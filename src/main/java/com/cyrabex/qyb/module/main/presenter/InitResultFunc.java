/*
 * Adapts MainPresenter.mapInitEntity into an Rx mapping function, so the startup stream turns each
 * InitEntity into an InitResult. The input is cast, so it must be an InitEntity.
 */
package com.cyrabex.qyb.module.main.presenter;

import com.cyrabex.qyb.data.entity.envir.InitEntity;

import rx.functions.Func1;

final class InitResultFunc implements Func1 {
  private final MainPresenter presenter;

  private InitResultFunc(MainPresenter presenter) {
    this.presenter = presenter;
  }

  @Override public Object call(Object entity) {
    return presenter.mapInitEntity((InitEntity) entity);
  }

  public static Func1 create(MainPresenter presenter) {
    return new InitResultFunc(presenter);
  }
}
