package com.cyrabex.essential.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrabex.essential.hybrid.NativeComponentProvider;
import com.cyrabex.essential.model.ListIconTextModel;
import com.cyrabex.essential.storage.DataStore;
import com.tencent.smtt.sdk.WebBackForwardList;

/**
 * Presenter of a web screen: the page address and title come from {@link #createArguments}; the
 * view shows a page at the address given to {@link IconListView#showPage} and a title given to
 * {@link IconListView#showTitle}. It is the provider the page's JS calls are handled with.
 */
public abstract class IconListPresenter extends BasePresenter implements NativeComponentProvider {

    public static final String ARG_URL = "arg_url";
    public static final String ARG_TITLE = "arg_title";

    protected final DataStore preferences;
    private final Context context;
    private String url;

    public IconListPresenter(DataStore preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    public static Bundle createArguments(String url, String title, String params,
                                         boolean isSaveCurrentPageHisAndLoadUrl,
                                         boolean isWebViewNeedBackHistory,
                                         boolean isPostRequest) {
        Bundle bundle = new Bundle();
        bundle.putString(ARG_URL, url);
        bundle.putString(ARG_TITLE, title);
        return bundle;
    }

    /**
     * Shows the given title, if any, and loads the page.
     */
    public void init(Bundle bundle) {
        url = bundle.getString(ARG_URL);
        String title = bundle.getString(ARG_TITLE);
        if (!TextUtils.isEmpty(title)) {
            getView().showTitle(title);
        }
        getView().showPage(url);
    }

    /**
     * Loads the page of the arguments again, e.g. after it failed.
     */
    public void retry() {
        getView().dismissAll();
        getView().showPage(url);
    }

    /**
     * Leaves the screen.
     */
    public boolean onBackPressed() {
        if (getNavigator() != null) {
            getNavigator().finishActivity();
        }
        return true;
    }

    /**
     * After a back press the page could not take: with no web history left, the screen is left.
     */
    public void updateNavigation(boolean canGoBack, boolean hasSession) {
        if (!canGoBack) {
            onBackPressed();
        }
    }

    public void updateBackForwardList(WebBackForwardList list) {
        onHistoryChanged(list);
    }

    public abstract void onHistoryChanged(WebBackForwardList list);

    public abstract IconListView getView();

    public abstract IconListView.IconListNavigator getNavigator();

    public abstract void onMenuItemClick(ListIconTextModel menuItem);

    public abstract void onRightButtonClick(String clickUri);

    @Override
    public Context provideApplicationContext() {
        return context.getApplicationContext();
    }

    @Override
    public IconListView provideWebLogicView() {
        return getView();
    }

    @Override
    public IconListView.IconListNavigator provideWebInteraction() {
        return getNavigator();
    }
}
