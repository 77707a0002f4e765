/*
 * Base view contract for presenters: toasts, dialogs, empty, content, error and warning states,
 * plus refresh and busy flags.
 */
package com.cyrabex.essential.presenter;

public interface MessageView {
    public void dismissAll();

    public void showToast(String msg);

    public void showEmpty();

    public void showContent();

    public void showError(String msg);

    public void showWarning(String msg);

    public void showDialog(boolean cancelable, String msg);

    public void hideDialog();

    public void setRefreshing(boolean refreshing);

    public void setBusy(boolean busy);
}
