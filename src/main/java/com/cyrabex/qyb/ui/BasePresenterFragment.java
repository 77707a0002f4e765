package com.cyrabex.qyb.ui;

import android.app.Dialog;

import com.cyrabex.essential.ui.PresenterFragment;
import com.cyrabex.essential.widget.dialog.LoadingDialog;
import com.cyrabex.qyb.base.PresenterBase;

/**
 * App-level base that binds a fragment to a PresenterBase subtype and shows a loading dialog with
 * a message while a request runs.
 */
public abstract class BasePresenterFragment<T extends PresenterBase> extends PresenterFragment<T> {

    private Dialog loadingDialog;

    public void showLoading(String msg) {
        hideLoading();
        if (getActivity() != null) {
            loadingDialog = LoadingDialog.builder().setMessage(msg).setCancelable(false)
                    .create(getActivity());
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
