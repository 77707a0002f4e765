/*
 * Register tab web fragment. Its factory copies the argument bundle of a CustomWebFragment built
 * with the same values, so it reads the same keys, including show_back_btn.
 */
package com.cyrabex.qyb.module.main.tab;

import com.cyrabex.qyb.ui.QqBrowserHidingFragment;

import org.json.JSONObject;

public class RegisterTabFragment extends QqBrowserHidingFragment {

    public static RegisterTabFragment newInstance(String url, String title, JSONObject params,
            boolean isSaveCurrentPageHisAndLoadUrl, boolean isWebViewNeedBackHistory,
            boolean isPostRequest, boolean showBackButton) {
        RegisterTabFragment fragment = new RegisterTabFragment();
        fragment.setArguments(CustomWebFragment.newInstance(url, title, params, isSaveCurrentPageHisAndLoadUrl,
                isWebViewNeedBackHistory, isPostRequest, showBackButton).getArguments());
        return fragment;
    }
}
