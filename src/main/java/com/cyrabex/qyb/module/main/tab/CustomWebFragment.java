/*
 * Web page fragment that binds a QybWebView, a title bar, an error view and a pull-to-refresh
 * layout to a WebPresenter. The presenter is injected in onAttach and gets the host activity as
 * its WebViewCallback. onActivityCreated then writes the session cookie into the web view and
 * hands the arguments from newInstance to presenter.init. Page start, finish, error, title,
 * progress and scroll events from the web clients are forwarded to the presenter, which drives the
 * view back through the WebPageView methods. Pull-to-refresh and taps on the error view reach the
 * fragment through small listener classes in the same package.
 */
package com.cyrabex.qyb.module.main.tab;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.cyrabex.essential.hybrid.QFHybridWebViewClient;
import com.cyrabex.essential.ui.BaseWebFragment;
import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.essential.widget.dialog.DoubleButtonDialog;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.di.component.MainComponent;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.qyb.hybird.NearQybWebChromeClient;
import com.cyrabex.qyb.hybird.NearQybWebViewClient;
import com.cyrabex.qyb.module.main.presenter.WebPresenter;
import com.cyrabex.qyb.module.main.view.WebPageView;
import com.cyrabex.qyb.widget.QybWebView;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import common.log.Logger;

public class CustomWebFragment extends BaseWebFragment<WebPresenter> implements WebPageView, QybWebView.ScrollListener {

    /**
     * Error panel and its text, looked up in createContentView. They are null before that, which
     * showErrorView checks.
     */
    protected View errorView;
    protected TextView errorText;

    /**
     * Kept so onActivityResult can hand file chooser results to the same chrome client that opened
     * the chooser.
     */
    private NearQybWebChromeClient chromeClient;
    private SwipeRefreshLayout refreshLayout;

    /**
     * Short form: no extra params, and history is saved when a url is loaded; the other flags come
     * from the caller.
     */
    public static CustomWebFragment newInstance(String url, String title, boolean isWebViewNeedBackHistory,
                                          boolean isPostRequest,
                                          boolean showBackButton
    ) {
        return newInstance(url, title, null, true, isWebViewNeedBackHistory, isPostRequest, showBackButton);
    }

    public static CustomWebFragment newInstance(String url, String title, JSONObject params,
                                                boolean isSaveCurrentPageHisAndLoadUrl,
                                                boolean isWebViewNeedBackHistory,
                                                boolean isPostRequest,
                                                boolean showBackButton) {
        CustomWebFragment webFragment = new CustomWebFragment();
        // A null params object is stored as an empty string, and show_back_btn is added to the
        // presenter's arguments. The tab subclasses copy this whole bundle.
        Bundle bundle = WebPresenter.createArguments(url, title, params == null ? "" : params.toString(),
                isSaveCurrentPageHisAndLoadUrl, isWebViewNeedBackHistory, isPostRequest);
        bundle.putBoolean("show_back_btn", showBackButton);
        webFragment.setArguments(bundle);
        return webFragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_custom_web, container, false);
        // Fields such as webView, titleBar and progressBar are inherited from the base web
        // fragment and filled here, so they stay null until the view is created.
        QybWebView qybWebView = (QybWebView) view.findViewById(R.id.webView);

        // web pages can be inspected from a debugging host only in a debuggable build
        QybWebView.setWebContentsDebuggingEnabled(
                (inflater.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        qybWebView.setScrollListener(this);
        this.webView = qybWebView;
        titleBar = view.findViewById(R.id.v_title);
        titleView = (TextView) view.findViewById(R.id.tv_title);
        closeButton = (ImageView) view.findViewById(R.id.iv_close);
        backButton = (ImageView) view.findViewById(R.id.iv_back);
        menuButton = (ImageView) view.findViewById(R.id.iv_menu);
        rightIcon = (SimpleDraweeView) view.findViewById(R.id.sdv_titles_right);
        rightTitleView = (TextView) view.findViewById(R.id.tv_title_right);
        errorView = view.findViewById(R.id.common_v_error);
        errorText = (TextView) view.findViewById(R.id.common_tv_error);
        progressBar = (ProgressBar) view.findViewById(R.id.pb_web_view);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.rl_web);
        // The listener calls back into onRefresh. The spinner is stopped only when a page finishes
        // loading or fails.
        refreshLayout.setOnRefreshListener(CustomWebRefreshListener.create(this));
        return view;
    }

    /**
     * 刷新回调
     */
    final void onRefresh() {
        // A refresh does not reload the page here; it passes a copy of the web view's back-forward
        // list to the presenter.
        syncBackForwardList();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter exists only after injection, so these calls must come after getComponent.
        // onAttach runs before createContentView and onActivityCreated, which also use the
        // presenter.
        getComponent(MainComponent.class).injectCustomWebFragment(this);
        presenter.setView(this);
        // A host that is not a WebViewCallback is finished at once, because the presenter would
        // have no callback. MainActivity and WebActivity both implement the interface.
        if (getActivity() instanceof WebPageView.WebViewCallback) {
            presenter.setCallback((WebPageView.WebViewCallback) getActivity());
        } else {
            getActivity().finish();
        }

    }

    @Override
    public void setupAppBar(AppBar appBar) {
        super.setupAppBar(appBar);
        // The shared app bar is hidden; the fragment shows its own title views instead.
        setAppBarVisible(false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Cookies are written before presenter.init, so they are in place before the presenter
        // acts on the page arguments. The view is set again here, after the view hierarchy exists.
        webView.syncCookies(getCookieDomain(), buildCookies());
        presenter.setView(this);
        presenter.init(getArguments());
    }

    @Override
    protected boolean handleBackPressed() {
        // Back is always reported as handled. When the base class did not handle it, the presenter
        // is told whether the web view can still go back and whether a user is logged in.
        if (!super.handleBackPressed()) {
            updateNavButtons();
        }
        return true;
    }

    @Override
    public WebChromeClient createChromeClient() {
        // Title and progress changes are forwarded to the presenter after the base client has
        // handled them.
        chromeClient = new NearQybWebChromeClient (this) {
            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                CustomWebFragment.this.presenter.onReceivedTitle(title);
            }

            @Override
            public void onProgressChanged(WebView webView, int progress) {
                super.onProgressChanged(webView, progress);
                CustomWebFragment.this.presenter.onProgress(progress);
            }


        };
        return chromeClient;
    }

    private void updateNavButtons() {
        UserSessionManager sessionManager = UserSessionManager.getInstance(getContext().getApplicationContext());
        boolean hasSession = sessionManager.isLoggedIn();
        presenter.updateNavigation(webView.canGoBack(), hasSession);
    }

    /**
     * Domain that the session cookie is set for when cookies are synced.
     */
    private String getCookieDomain() {
        return ".webapp.example";
    }

    /**
     * Holds at most one cookie, the session id, and is empty when no user is logged in.
     */
    private List<String> buildCookies() {
        List<String> cookies = new ArrayList<>();

        UserSessionManager sessionManager = UserSessionManager.getInstance(getContext());
        if (sessionManager.isLoggedIn()) {
            cookies.add("sessionid=" + sessionManager.getSessionId());
        }
        return cookies;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // result of the file chooser opened by the chrome client
        if (requestCode == NearQybWebChromeClient.FILE_CHOOSER_REQUEST_CODE) {
            chromeClient.onChooseFileResult (resultCode, intent);
        }
    }

    @Override
    public void syncBackForwardList() {
        // The presenter gets a copy of the history, not the web view's live list.
        WebBackForwardList queue = webView.copyBackForwardList();
        presenter.updateBackForwardList(queue);
    }

    public void loadUrl(String url) {
        // A null address is only logged; nothing is loaded and the current page stays.
        if (url == null) {
            Logger.warn("url is null");
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void setBackButtonVisible(boolean visible) {
        // GONE, not INVISIBLE, so the hidden button takes no space in the title layout.
        backButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRefreshEnabled(boolean enabled) {
        refreshLayout.setEnabled(enabled);
    }

    @Override
    public void showDialog(String msg, DoubleButtonDialog.OnButtonClickListener listener) {
        // A new dialog is built and shown on the host activity on each call.
        DoubleButtonDialog.builder().setContent(msg)
                .setListener(listener)
                .create(getActivity()).show();

    }

    @Override
    public QFHybridWebViewClient createWebViewClient() {
        // Page events reach the presenter after the base client's own handling. Both finish and
        // error stop the refresh spinner, so a pull-to-refresh ends once a load ends either way.
        return new NearQybWebViewClient(webView, presenter) {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                CustomWebFragment.this.presenter.onPageStarted(url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                CustomWebFragment.this.presenter.onPageFinished(url);
                CustomWebFragment.this.setSwipeRefreshing(false);

            }

            @Override
            public void onReceivedError(WebView webView, int errorCode,
                                        String description, String failingUrl) {
                super.onReceivedError(webView, errorCode, description, failingUrl);
                CustomWebFragment.this.presenter.onReceivedError(errorCode, description, failingUrl);
                CustomWebFragment.this.setSwipeRefreshing(false);
            }
        };
    }

    @Override
    public void showErrorView(boolean show, String msg) {
        // Does nothing before the view exists. The message is set even when the view is hidden,
        // and a new retry listener is attached on every call.
        if (errorView != null && errorText != null) {
            errorView.setVisibility(show ? View.VISIBLE : View.GONE);
            errorText.setText(msg);
            errorView.setOnClickListener(ErrorRetryClickListener.create(this));
        }
    }

    void onErrorRetry(View view) {
        // Retry is left to the presenter; the tapped view is not used.
        presenter.retry();
    }

    private void setSwipeRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    @Override
    public void onScroll(int scrollY) {
        // Scroll offsets from QybWebView go to the presenter unchanged.
        presenter.onScrollChanged(scrollY);
    }
}
