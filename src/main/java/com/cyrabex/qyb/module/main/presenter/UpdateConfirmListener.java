/*
 * Binds a MainPresenter and one web update model to a confirm-dialog callback, so confirming
 * starts that model's web component download through the presenter. Each dialog gets its own
 * listener from create.
 */
package com.cyrabex.qyb.module.main.presenter;

import com.cyrabex.essential.widget.dialog.confirm.ConfirmDialog;
import com.cyrabex.qyb.module.main.model.InitResult;

final class UpdateConfirmListener implements ConfirmDialog.OnConfirmListener {
  private final MainPresenter presenter;
  private final InitResult.InitModel info;

  private UpdateConfirmListener(MainPresenter presenter, InitResult.InitModel info) {
    this.presenter = presenter;
    this.info = info;
  }

  @Override
  public void onConfirm() {
    presenter.updateWebComponent(info);
  }

  public static ConfirmDialog.OnConfirmListener create(MainPresenter presenter,
      InitResult.InitModel info) {
    return new UpdateConfirmListener(presenter, info);
  }
}
