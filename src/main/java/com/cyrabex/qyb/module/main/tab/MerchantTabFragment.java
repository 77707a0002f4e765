/*
 * Merchant tab web fragment. newInstance builds a CustomWebFragment only to take its argument
 * bundle, so this subclass gets exactly the keys CustomWebFragment.newInstance sets, including
 * show_back_btn.
 */
package com.cyrabex.qyb.module.main.tab;

import com.cyrabex.qyb.ui.QqBrowserHidingFragment;

import org.json.JSONObject;

public class MerchantTabFragment extends QqBrowserHidingFragment {

    public static MerchantTabFragment newInstance(String url, String title, JSONObject params,
            boolean isSaveCurrentPageHisAndLoadUrl, boolean isWebViewNeedBackHistory,
            boolean isPostRequest, boolean showBackButton) {
        MerchantTabFragment fragment = new MerchantTabFragment();
        fragment.setArguments(CustomWebFragment.newInstance(url, title, params, isSaveCurrentPageHisAndLoadUrl,
                isWebViewNeedBackHistory, isPostRequest, showBackButton).getArguments());
        return fragment;
    }
}
