/*
 * View contract for a screen showing an icon list along with page, result and dialog output, on
 * top of MessageView's message states. showError is redeclared without change. The nested
 * IconListNavigator extends ActivityNavigator with position-based navigation, reload, intent and
 * close calls for whatever drives that screen.
 */
package com.cyrabex.essential.presenter;

import android.content.Intent;

import com.cyrabex.essential.model.ListIconTextModel;
import com.cyrabex.essential.widget.dialog.DoubleButtonDialog;

import java.util.List;

public interface IconListView extends MessageView {
    void showPage(String url);

    void showIconList(List<ListIconTextModel> list);

    void showResult(String title, String msg, boolean isSuccess);

    void showInfo(String text);

    void showTitle(String title);

    void setLoadProgress(int progress);

    @Override
    void showError(String msg);

    void showConfirmDialog(String title, String msg, boolean isSuccess);

    void showActionDialog(String title, String actionBtn,
                          String closeBtn, String content,
                          DoubleButtonDialog.OnButtonClickListener onButtonClickListener);

    void showPromptDialog(String btnText, String msg);

    void addIcon(String title, int resId, int resIdName, boolean visible);

    void hideList();

    void clearList();

    void refreshList();


    /**
     * It also inherits the four ActivityNavigator methods for starting and finishing activities.
     */
    interface IconListNavigator extends ActivityNavigator {
        void navigateTo(int position);

        void reloadPage();

        void openIntent(Intent intent);

        void closePage();
    }

}
