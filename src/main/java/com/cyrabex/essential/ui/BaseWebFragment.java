/*
 * Joins a web page screen, built by a subclass, to its presenter. onCreateView lets the subclass
 * inflate views into the protected fields and make the web and chrome clients, then wires those
 * clients and the back and close buttons. The presenter's message states are shown in the page
 * itself: a message dialog becomes the error view, refreshing and progress drive the progress bar,
 * and the icon-list calls only hide the menu button. Back first walks the web history before the
 * base fragment's exit rules apply, and activity results are forwarded to the web client.
 */
package com.cyrabex.essential.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrabex.essential.hybrid.QFHybridWebViewClient;
import com.cyrabex.essential.model.ListIconTextModel;
import com.cyrabex.essential.presenter.IconListPresenter;
import com.cyrabex.essential.presenter.IconListView;
import com.cyrabex.essential.widget.NearWebView;
import com.cyrabex.essential.widget.dialog.DoubleButtonDialog;
import com.cyrabex.essential.widget.dialog.SingleButtonDialog;
import com.tencent.smtt.sdk.WebChromeClient;

import common.log.Logger;

import java.util.List;

/**
 * Fragment showing one web page with a title bar. The subclass inflates the views into the fields
 * and makes the clients; this class joins them and shows the presenter's states: the page at an
 * address ({@link #showPage}), the title ({@link #showTitle}), the load progress
 * ({@link #setIcon}), and a failed load as the error view ({@link #showDialog(boolean, String)}).
 */
public abstract class BaseWebFragment<P extends IconListPresenter> extends PresenterFragment<P> implements IconListView {

    protected NearWebView webView;
    protected View titleBar;
    protected TextView titleView;
    protected ImageView closeButton;
    protected ImageView backButton;
    protected ImageView menuButton;
    protected View rightIcon;
    protected TextView rightTitleView;
    protected ProgressBar progressBar;
    /**
     * Kept so onActivityResult can hand results to the same client that is set on the web view;
     * null until onCreateView runs.
     */
    protected QFHybridWebViewClient webViewClient;

    /**
     * Must inflate the layout and assign the view fields; the returned view becomes the fragment's
     * view.
     */
    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container,
                                           @Nullable Bundle savedInstanceState);

    public abstract WebChromeClient createChromeClient();

    public abstract QFHybridWebViewClient createWebViewClient();

    public abstract void syncBackForwardList();

    public abstract void showDialog(String msg, DoubleButtonDialog.OnButtonClickListener listener);

    /**
     * Reached by showDialog with true and the message, and by hideDialog and dismissAll with false
     * and an empty message.
     */
    public abstract void showErrorView(boolean show, String msg);

    public abstract void setRefreshEnabled(boolean enabled);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The subclass must fill webView, backButton and closeButton in this call, because the
        // next lines use them at once and a field left null throws.
        View view = createContentView(inflater, container, savedInstanceState);
        webViewClient = createWebViewClient();
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(createChromeClient());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result is dropped, so with no page history a tap on this button does
                // nothing.
                handleBackPressed();
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing skips the page history and hands the press to the presenter instead.
                presenter.onBackPressed();
            }
        });
        return view;
    }

    /**
     * Steps back in the page history; false when there is none.
     */
    @Override
    protected boolean handleBackPressed() {
        // Called by BaseFragment.onBackPressed before exitOnBack; false passes the press on to
        // exitOnBack and then to the activity.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null before onCreateView has made a client.
        if (webViewClient != null) {
            webViewClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Loads the page at the given address.
     */
    @Override
    public void showPage(String url) {
        // Null or empty addresses are only logged, and the current page stays on screen.
        if (TextUtils.isEmpty(url)) {
            Logger.warn("no url to load");
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Shows the page title.
     */
    @Override
    public void showTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the load progress (0-100).
     */
    @Override
    public void setLoadProgress(int progress) {
        progressBar.setProgress(progress);
        // E.g. 40 keeps the bar visible and 100 hides it; any value of 100 or more hides it.
        progressBar.setVisibility(progress < 100 ? View.VISIBLE : View.GONE);
    }

    /**
     * A page that failed to load: the error view, a click on it retries.
     */
    @Override
    public void showDialog(boolean cancelable, String msg) {
        // cancelable has no effect here, because the error view is not a dialog.
        showErrorView(true, msg);
    }

    @Override
    public void hideDialog() {
        showErrorView(false, "");
    }

    @Override
    public void dismissAll() {
        // Unlike the base class, this leaves the loading dialog alone and hides only the error
        // view.
        showErrorView(false, "");
    }

    @Override
    public void showContent() {
        // Only the progress bar is hidden; an error view shown earlier stays until hideDialog or
        // dismissAll.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showInfo(String text) {
        showToast(text);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showResult(String title, String msg, boolean isSuccess) {
        SingleButtonDialog.builder().setTitle(title).setContent(msg).create(getActivity()).show();
    }

    @Override
    public void showConfirmDialog(String title, String msg, boolean isSuccess) {
        showResult(title, msg, isSuccess);
    }

    @Override
    public void showPromptDialog(String btnText, String msg) {
        SingleButtonDialog.builder().setContent(msg).create(getActivity()).show();
    }

    @Override
    public void showActionDialog(String title, String actionBtn, String closeBtn, String content,
                                 DoubleButtonDialog.OnButtonClickListener onButtonClickListener) {
        DoubleButtonDialog.builder().setTitle(title).setConfirmText(actionBtn).setCancelText(closeBtn)
                .setContent(content).setListener(onButtonClickListener).create(getActivity()).show();
    }

    public void showConfirmDialog(String title, DoubleButtonDialog.OnButtonClickListener listener) {
        // Goes through the subclass's two-button showDialog, not the one-button result dialog.
        showDialog(title, listener);
    }

    public void setNeedRefresh(boolean needRefresh) {
        setRefreshEnabled(needRefresh);
    }

    public void clearHistory() {
        webView.clearHistory();
    }

    /**
     * The title bar shows no icon menu: the list members keep its button hidden.
     */
    @Override
    public void showIconList(List<ListIconTextModel> list) {
        hideList();
    }

    @Override
    public void addIcon(String title, int resId, int resIdName, boolean visible) {
        hideList();
    }

    @Override
    public void hideList() {
        menuButton.setVisibility(View.GONE);
    }

    @Override
    public void clearList() {
        hideList();
    }

    @Override
    public void refreshList() {
        hideList();
    }
}
