/*
 * Presents a web page screen on top of IconListPresenter: init reads the title, back-button and
 * refresh flags from the launch bundle, and the web view's callbacks then update WebPageView with
 * title, progress, content, errors and history. Title-bar menu and button clicks, and tel links,
 * become intents launched through the callback navigator. The needRefresh flag set in init gates
 * the refresh state reported from onScrollChanged. setView, and setCallback for navigation, must
 * be called before the bundle or any web event arrives.
 */
package com.cyrabex.qyb.module.main.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrabex.essential.model.ListIconTextModel;
import com.cyrabex.essential.presenter.IconListPresenter;
import com.cyrabex.essential.presenter.IconListView;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.widget.dialog.DoubleButtonDialog;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.util.UriResolver;
import com.cyrabex.qyb.module.main.view.WebPageView;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebHistoryItem;

import common.log.Logger;

public class WebPresenter extends IconListPresenter {
  private WebPageView view;
  private WebPageView.WebViewCallback callback;
  private Context context;
  private DataStore preferences;
  private boolean showBackButton = true;
  private String fallbackUrl;
  /**
   * Title from the bundle; when non-empty it replaces whatever title the page reports.
   */
  private String title;
  private boolean needRefresh = false;

  private boolean firstLoad = true;

  WebPresenter(Context context, DataStore preferences) {
    super(preferences, context);
    this.context = context;
    this.preferences = preferences;
  }

  /**
   * setView must be called before this, and the bundle must be non-null. needRefresh is updated
   * only when ARG_URL is non-empty; otherwise it keeps its previous value.
   */
  @Override
  public void init(Bundle bundle) {
    super.init(bundle);
    title = bundle.getString(ARG_TITLE);
    showBackButton = bundle.getBoolean("show_back_btn", true);
    view.setBackButtonVisible(showBackButton);

    String url = bundle.getString(ARG_URL, "");

    if (!TextUtils.isEmpty(url)) {
      Uri uri = Uri.parse(url);

      // Example: a URL ending in ?need_refresh=1 sets needRefresh true, while need_refresh=0 or no
      // such parameter sets it false.
      String needRefreshStr = uri.getQueryParameter("need_refresh");

      if (needRefreshStr != null
          && needRefreshStr.equalsIgnoreCase("1")) {
        needRefresh = true;
      } else {
        needRefresh = false;
      }

      view.setNeedRefresh(needRefresh);
    }
  }

  /**
   * Shows the URL of the current history entry, or fallbackUrl when the list has no current item.
   */
  public void onHistoryChanged(WebBackForwardList list) {
    WebHistoryItem item = list.getCurrentItem();
    if (item != null) {
      view.showPage(item.getUrl());
    } else {
      view.showPage(fallbackUrl);
    }
  }

  /**
   * Returns true whatever the base call returned, after clearing the busy state and the page
   * history.
   */
  @Override public boolean onBackPressed() {
    super.onBackPressed();
    view.setBusy(false);
    view.clearHistory();
    return true;
  }

  public void onReceivedTitle(String title) {
    Logger.debug("web page title--" + title);
    // Title priority: the bundle title, then the page's own title, then the app name when both are
    // empty.
    if (!TextUtils.isEmpty(this.title)) {
      view.showTitle(this.title);
    } else {
      if (!TextUtils.isEmpty(title)) {
        view.showTitle(title);
      } else {
        view.showTitle(context.getString(R.string.app_name));
      }
    }
  }

  public void onPageStarted(String url) {
    Logger.debug("onPageStart----" + url);
    view.dismissAll();
  }

  public void onPageFinished(String url) {
    Logger.debug("onPageFinished---" + url);
    view.showContent();
  }

  public void onReceivedError(int errorCode, String description, String failingUrl) {
    Logger.error("onReceivedError----errorCode=" + errorCode + ",des=" + description);
    // Only the code and description are logged; the user sees a generic retry message in the
    // dialog.
    view.showDialog(true, context.getString(R.string.common_net_error_retry));
  }

  public void onProgress(int newProgress) {
    view.setLoadProgress(newProgress);
  }

  public void setCallback(WebPageView.WebViewCallback callback) {
    this.callback = callback;
  }

  public void setView(WebPageView view) {
    this.view = view;
  }

  @Override public IconListView getView() {
    return view;
  }

  @Override public IconListView.IconListNavigator getNavigator() {
    return callback;
  }

  @Override public void onMenuItemClick(ListIconTextModel menuItem) {
    Logger.log("title right menu click uri is %s", menuItem.getClickUri());
    callback.startNearActivity(UriResolver.resolveIntent(context, menuItem.getClickUri()));
  }

  @Override public void onRightButtonClick(String clickUri) {
    Logger.log("title right button click uri is %s", clickUri);
    callback.startNearActivity(UriResolver.resolveIntent(context, clickUri));
  }

  public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView view, String url) {
    // Only URLs starting with tel are intercepted, and only when a callback is set to launch the
    // dialer; returning false leaves every other URL for the web view to load.
    if (url.startsWith("tel") && callback != null) {
      return dialPhone(url);
    }
    return false;
  }

  /**
   * Shows a confirmation with the bare number, e.g. tel:123456 shown as 123456, and returns true
   * so the web view does not load the tel URL itself.
   */
  private boolean dialPhone(final String phone) {
    String number = phone.replace("tel:", "");
    DoubleButtonDialog.OnButtonClickListener onButtonClickListener =
        new DoubleButtonDialog.OnButtonClickListener() {
          @Override public void onConfirm() {
            // The original tel URI is used here, and ACTION_DIAL opens the dialer with the number
            // filled in rather than placing the call.
            callback.startOutsideActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(phone)));
          }

          @Override public void onCancel() {

          }
        };
    view.showConfirmDialog(
        context.getString(R.string.sure_call_service) + number, onButtonClickListener);
    return true;
  }

  /**
   * Refresh is requested only if the page URL asked for it and the page is scrolled to the top.
   */
  public void onScrollChanged(int scrollY) {
    // Example: needRefresh true at scrollY 0 gives true, scrolling to 120 gives false, and
    // needRefresh false gives false at any position.
    boolean needWebRefresh = needRefresh && scrollY == 0;

    view.setNeedRefresh(needWebRefresh);
  }
}
