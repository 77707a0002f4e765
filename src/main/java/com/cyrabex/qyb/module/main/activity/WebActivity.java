/*
 * Shows one web page full screen in a CustomWebFragment built from the launch intent, and serves
 * as that fragment's WebViewCallback. The page address comes from the webURL extra or, when that
 * is empty, from the intent data. Pages opened through openIntent use request code 15. When such a
 * child returns RESULT_OK with finish_flag set, this activity passes the same result up and
 * finishes, so a chain of these activities closes together. Other results go to the web fragment.
 */
package com.cyrabex.qyb.module.main.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrabex.essential.di.ComponentProvider;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.di.component.MainComponent;
import com.cyrabex.qyb.di.component.MainComponentBuilder;
import com.cyrabex.qyb.di.module.MainModule;
import com.cyrabex.qyb.module.main.view.WebPageView;
import com.cyrabex.qyb.module.main.tab.CustomWebFragment;
import com.cyrabex.qyb.ui.BaseActivity;
import com.cyrabex.qyb.ui.BasePresenterFragment;

public class WebActivity extends BaseActivity implements ComponentProvider, WebPageView.WebViewCallback {

    public static final String TAG = WebActivity.class.getSimpleName();

    private CustomWebFragment fragment;

    @Override
    public Object provideComponent() {
        return buildComponent();
    }

    public static Intent createIntent(Context context, String webUrl, String title, boolean isWebViewBackHistory) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("webURL", webUrl);
        intent.putExtra("title", title);
        intent.putExtra("isWebViewBackHistory", isWebViewBackHistory);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (null != getIntent()) {
            // Defaults apply when the extras are missing: back history is kept and the request is
            // not a post. createIntent never sets fromPost, so only callers that add it themselves
            // get true.
            boolean isWebViewBackHistory = getIntent().getBooleanExtra("isWebViewBackHistory", true);
            boolean fromPost = getIntent().getBooleanExtra("fromPost", false);
            String webUrl = getIntent().getStringExtra("webURL");
            String title = getIntent().getStringExtra("title");
            // An intent with a data URI and no webURL extra still opens, with an empty title. With
            // neither, the empty or null address goes to the fragment as it is.
            if (TextUtils.isEmpty(webUrl)) {
                Uri uri = getIntent().getData();
                if (uri != null) {
                    webUrl = uri.toString();
                    title = "";
                }
            }
            fragment = CustomWebFragment.newInstance(webUrl, title, isWebViewBackHistory, fromPost, true);
            addFragment(fragment);
        } else {
            // Reached only when there is no intent: a toast is shown and the activity closes.
            showToast(getString(R.string.get_data_err_please_try));
            finish();
        }
        // CustomWebFragment inflates its own title views, so the activity's app bar is turned off.
        setHasAppBar(false);
    }

    @Override
    public void closePage() {
        // Closing returns to the home screen by starting MainActivity before this activity
        // finishes.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    public void openIntent(Intent intent) {
        startNearActivityForResult(intent, 15);
    }

    @Override
    public void reloadPage() {
        Intent intent = new Intent();
        intent.putExtra("finish_flag", true);
        setActivityResult(RESULT_OK, intent);
        finishActivity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The check on data is needed because a child that was cancelled can return no intent.
        if (requestCode == 15 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("finish_flag", false)) {
            Intent intent = new Intent();
            intent.putExtra("finish_flag", true);
            setActivityResult(RESULT_OK, intent);
            finishActivity();
        } else {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    public MainComponent buildComponent() {
        // Builds a new MainComponent on each call, the same way the other activities do. The
        // builder calls come in a different order but set the same parts.
        return MainComponentBuilder.builder().appComponent(getAppComponent()).activityModule(getActivityModule()).mainModule(new MainModule()).build();
    }

    @Override
    public void navigateTo(int position) {
        showToast("跳转到二维码界面，暂未实现");
    }

    @Override
    protected BasePresenterFragment createRootFragment() {
        return null;
    }

}
