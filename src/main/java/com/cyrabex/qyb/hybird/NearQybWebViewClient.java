/*
 * A web view client that plugs the custom openUri, navToUri and alert processors into the hybrid
 * base client, with the WebPresenter as their component provider. URL loads go to the base client
 * first and only then to the presenter. SSL errors always cancel the load.
 */
package com.cyrabex.qyb.hybird;

import com.cyrabex.essential.hybrid.QFHybridWebViewClient;
import com.cyrabex.qyb.module.main.presenter.WebPresenter;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import common.log.Logger;

/**
 * 重写的webViewClient.
 */

public class NearQybWebViewClient extends QFHybridWebViewClient {

    private WebPresenter presenter;

    /**
     * Creates the client and registers the custom JS call processors.
     *
     * @param webView             the web view
     * @param componentProvider   the component provider
     */
    protected NearQybWebViewClient(WebView webView,
                                   WebPresenter componentProvider) {
        super(webView, null, componentProvider);
        registerJsCallProcessor(new CustomOpenUriProcessor(componentProvider));
        registerJsCallProcessor(new CustomNavToUriProcessor(componentProvider));
        registerJsCallProcessor(new CustomAlertProcessor(componentProvider));
        // The presenter is kept so that URL overrides can fall through to it.
        presenter = componentProvider;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Logger.log("override Url ----" + url);
        // Because of the short-circuit, the presenter is asked only when the base client did not
        // take the URL.
        return super.shouldOverrideUrlLoading(view, url) || presenter.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
        // Any certificate error refuses the page, and the error is logged afterwards.
        handler.cancel();
        Logger.debug("onReceiveSslError----" + sslError.toString());
    }
}
