/*
 * Warning tab web fragment. newInstance borrows the arguments of a CustomWebFragment made from the
 * same parameters, so this subclass gets identical keys, show_back_btn among them.
 */
package com.cyrabex.qyb.module.main.tab;

import com.cyrabex.qyb.ui.QqBrowserHidingFragment;

import org.json.JSONObject;

public class WarningTabFragment extends QqBrowserHidingFragment {

    public static WarningTabFragment newInstance(String url, String title, JSONObject params,
            boolean isSaveCurrentPageHisAndLoadUrl, boolean isWebViewNeedBackHistory,
            boolean isPostRequest, boolean showBackButton) {
        WarningTabFragment fragment = new WarningTabFragment();
        fragment.setArguments(CustomWebFragment.newInstance(url, title, params, isSaveCurrentPageHisAndLoadUrl,
                isWebViewNeedBackHistory, isPostRequest, showBackButton).getArguments());
        return fragment;
    }
}
