package com.cyrabex.essential.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.cyrabex.essential.R;
import com.cyrabex.essential.di.ComponentProvider;
import com.cyrabex.essential.presenter.MessageView;
import com.cyrabex.essential.util.ToastUtils;
import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.essential.widget.dialog.LoadingDialog;
import com.cyrabex.essential.widget.dialog.SingleButtonDialog;

/**
 * Base fragment: shows the message states as toasts and dialogs, sets up its activity's app bar
 * and takes part in back handling.
 */
public class BaseFragment extends Fragment implements MessageView {

    private Dialog messageDialog;
    private Dialog busyDialog;

    /**
     * The host activity's component (see ComponentProvider), cast to the asked type.
     */
    public <C> C getComponent(Class<C> componentType) {
        return componentType.cast(((ComponentProvider) getActivity()).provideComponent());
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof NearActivity) {
            setupAppBar(((NearActivity) getActivity()).getAppBar());
        }
    }

    /**
     * Called once the fragment is in its activity; subclasses set the title and buttons.
     */
    public void setupAppBar(AppBar appBar) {
        setAppBarVisible(true);
    }

    public void setAppBarVisible(boolean visible) {
        if (getActivity() instanceof NearActivity) {
            ((NearActivity) getActivity()).showAppBar(visible);
        }
    }

    /**
     * @return true when the back press was consumed by this fragment
     */
    protected boolean onBackPressed() {
        return handleBackPressed() || exitOnBack();
    }

    /**
     * Lets a fragment consume back inside itself (e.g. a page history).
     */
    protected boolean handleBackPressed() {
        return false;
    }

    /**
     * Lets a fragment close its activity on back.
     */
    protected boolean exitOnBack() {
        return false;
    }

    @Override
    public void dismissAll() {
        hideDialog();
        setBusy(false);
    }

    @Override
    public void showToast(String msg) {
        if (getContext() != null) {
            ToastUtils.showToast(getContext(), msg);
        }
    }

    @Override
    public void showEmpty() {
        if (getContext() != null) {
            showToast(getString(R.string.essential_no_data));
        }
    }

    @Override
    public void showContent() {
        dismissAll();
    }

    @Override
    public void showError(String msg) {
        if (getContext() != null) {
            ToastUtils.showError(getContext(), msg);
        }
    }

    @Override
    public void showWarning(String msg) {
        if (getContext() != null) {
            ToastUtils.showMessage(getContext(), msg);
        }
    }

    @Override
    public void showDialog(boolean cancelable, String msg) {
        if (getActivity() == null) {
            return;
        }
        hideDialog();
        messageDialog = SingleButtonDialog.builder()
                .setContent(msg)
                .setCancelable(cancelable)
                .create(getActivity());
        messageDialog.setCancelable(cancelable);
        messageDialog.show();
    }

    @Override
    public void hideDialog() {
        if (messageDialog != null && messageDialog.isShowing()) {
            messageDialog.dismiss();
        }
        messageDialog = null;
    }

    /**
     * Screens with a refresh view show it here.
     */
    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void setBusy(boolean busy) {
        if (busy) {
            showLoading("");
        } else {
            if (busyDialog != null && busyDialog.isShowing()) {
                busyDialog.dismiss();
            }
            busyDialog = null;
        }
    }

    /**
     * Shows the loading dialog with a message while a request runs, unless one is showing.
     */
    public void showLoading(String msg) {
        if (getActivity() != null && (busyDialog == null || !busyDialog.isShowing())) {
            busyDialog = LoadingDialog.builder().setMessage(msg).create(getActivity());
            busyDialog.show();
        }
    }

    public void hideLoading() {
        setBusy(false);
    }
}
