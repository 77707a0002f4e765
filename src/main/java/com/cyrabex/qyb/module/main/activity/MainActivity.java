/*
 * Runs the home screen, whose four tabs share one container. MainPresenter is injected in onCreate
 * and given this view and the data binding, and it picks tabs through onTabSelected.
 * createTabFragment then builds or reuses that tab's fragment, and showFragment hides the old
 * fragment and shows or adds the new one. The three web tabs load fixed local page addresses and
 * are held through soft references that reloadCurrentTab can drop. Back presses need a second
 * press within 1.5 seconds to close, and activity results are passed on to the fragments the
 * manager holds.
 */
package com.cyrabex.qyb.module.main.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import com.cyrabex.essential.di.ComponentProvider;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.common.UpdateManager;
import com.cyrabex.qyb.app.util.UriResolver;
import com.cyrabex.qyb.bindings.ActivityMainBinding;
import com.cyrabex.qyb.di.component.MainComponent;
import com.cyrabex.qyb.di.component.MainComponentBuilder;
import com.cyrabex.qyb.di.module.MainModule;
import com.cyrabex.qyb.module.main.model.InitResult;
import com.cyrabex.qyb.module.main.presenter.MainPresenter;
import com.cyrabex.qyb.module.main.view.MainView;
import com.cyrabex.qyb.module.main.view.WebPageView;
import com.cyrabex.qyb.module.main.tab.CustomWebFragment;
import com.cyrabex.qyb.module.main.tab.MerchantTabFragment;
import com.cyrabex.qyb.module.main.tab.MoreFragment;
import com.cyrabex.qyb.module.main.tab.RegisterTabFragment;
import com.cyrabex.qyb.module.main.tab.WarningTabFragment;
import com.cyrabex.qyb.ui.BaseActivity;
import com.cyrabex.qyb.ui.BasePresenterFragment;

import java.lang.ref.SoftReference;

import common.log.Logger;

public class MainActivity extends BaseActivity implements ComponentProvider, MainView, WebPageView.WebViewCallback {

    public enum HomeTab {
        HOME_TAB_REG,
        HOME_TAB_MERCHANT,
        HOME_TAB_WARNING,
        HOME_TAB_MORE,
    }

    /**
     * Soft references to the tab fragments. A cleared or dropped reference makes the matching
     * getter build a new fragment on its next call.
     */
    private SoftReference<CustomWebFragment> registerTabRef;

    private SoftReference<CustomWebFragment> merchantTabRef;

    private SoftReference<CustomWebFragment> warningTabRef;

    private SoftReference<BaseFragment> moreTabRef;

    MainPresenter presenter;
    /**
     * Time in milliseconds of the last back press that showed the exit toast. It is zero until the
     * first such press.
     */
    private long lastBackPressTime;
    /**
     * Fragment now shown in the container. showFragment uses it to decide what to hide, and
     * reloadCurrentTab and keepIfCurrent compare against it.
     */
    private BaseFragment currentFragment;
    private ActivityMainBinding binding;
    /**
     * Tab last passed to onTabSelected; it stays null until a tab is selected.
     */
    private HomeTab currentTab;

    @Override
    public Object provideComponent() {
        return buildComponent();
    }

    public static Intent createIntent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first so the presenter field is filled before initPresenter uses it.
        buildComponent().injectMainActivity(this);

        // The layout is inflated without a parent and bound before setContentView, so the binding
        // handed to the presenter wraps the same views that end up on screen.
        View rootView = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        binding = DataBindingUtil.bind(rootView);
        setContentView(rootView);
        initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    private void initPresenter() {
        presenter.setView((MainView) this);
        presenter.setBinding(binding);
        // The view and binding are set before onCreate so the presenter can use both while it
        // reads the launch intent.
        presenter.onCreate(getIntent());
    }

    @Override
    protected BasePresenterFragment createRootFragment() {
        // There is no root fragment; showFragment places the tab fragments into fl_container
        // instead.
        return null;
    }

    public MainComponent buildComponent() {
        return MainComponentBuilder.builder().mainModule(new MainModule()).appComponent(getAppComponent()).activityModule(getActivityModule()).build();
    }

    /**
     * Switches the container to the given fragment in one transaction. The previous fragment is
     * hidden, not removed, so it keeps its view and state. The new fragment is shown if it is
     * already added, or added otherwise. Selecting the fragment that is already current commits
     * nothing. The commit allows state loss, so it does not throw when it runs after the activity
     * has saved its state.
     */
    private void showFragment(BaseFragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null && currentFragment != fragment) {
            transaction.hide(currentFragment);
        }
        if (currentFragment != fragment) {
            currentFragment = fragment;
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_container, fragment);
            }
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onTabSelected(HomeTab tab) {
        // The tab is recorded before its fragment is built, so reloadCurrentTab later resolves
        // this tab's page address.
        this.currentTab = tab;
        BaseFragment fragment = createTabFragment(tab);
        if (fragment != null) {
            showFragment(fragment);
        }
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void openPopup(InitResult.UpdateInfo updateInfo) {
        UpdateManager manager = UpdateManager.getInstance();
        // The update manager is initialised with this activity before checkUpdate receives the
        // update details.
        manager.init(this);
        manager.checkUpdate(this, updateInfo);
    }

    @Override
    public void reloadCurrentTab() {
        Logger.info("重新加载当前页面");
        // the other web tabs go, so that they load the new pages when they are shown again
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        registerTabRef = keepIfCurrent(registerTabRef, transaction);
        merchantTabRef = keepIfCurrent(merchantTabRef, transaction);
        warningTabRef = keepIfCurrent(warningTabRef, transaction);
        transaction.commitAllowingStateLoss();

        Logger.info("currentFragment is %s", currentFragment);
        // Only web tabs are reloaded; the more tab is left alone. The address is recomputed from
        // currentTab, so the shown page is replaced by the tab's start page.
        if(currentFragment != null && currentFragment instanceof CustomWebFragment){
            Logger.info("reload current fragment: %s" , currentFragment.getClass());
            String tabStr = getTabUrl(currentTab).toString();
            if(tabStr != null){
                ((CustomWebFragment) currentFragment).loadUrl(tabStr);
            }
        }
    }

    /**
     * Returns the reference to keep for one web tab. A null reference, or one holding the current
     * fragment, is returned unchanged. Otherwise the fragment, if it is still alive, is queued for
     * removal in the caller's transaction and null is returned, so the tab getter builds a new
     * fragment next time. Example: with the merchant tab shown, the register and warning fragments
     * are removed and their fields become null.
     */
    private SoftReference<CustomWebFragment> keepIfCurrent(SoftReference<CustomWebFragment> tabRef,
                                                           FragmentTransaction transaction) {
        if (tabRef == null || tabRef.get() == currentFragment) {
            return tabRef;
        }
        if (tabRef.get() != null) {
            transaction.remove(tabRef.get());
        }
        return null;
    }

    /**
     * Maps a tab to its fragment getter. Each getter reuses the fragment while its soft reference
     * still holds it.
     */
    private BaseFragment createTabFragment(HomeTab type) {
        BaseFragment fragment = null;
        switch (type) {
            case HOME_TAB_REG:
                fragment = getRegisterTab();
                break;
            case HOME_TAB_MERCHANT:
                fragment = getMerchantTab();
                break;
            case HOME_TAB_WARNING:
                fragment = getWarningTab();
                break;
            case HOME_TAB_MORE:
                fragment = getMoreTab();
                break;
            default:
                Logger.warn("cannot load fragment, the Tab's type is %s", type);
                break;
        }
        return fragment;
    }

    private BaseFragment getRegisterTab() {
        if (registerTabRef == null || registerTabRef.get() == null) {
            // All three web tabs use the same flags: no extra params, history saved when a url is
            // loaded, back history kept, not a post request, and no back button.
            registerTabRef = new SoftReference<>(RegisterTabFragment.newInstance(getTabUrl(HomeTab.HOME_TAB_REG).toString(),
                    getString(R.string.home_tab_register),
                    null,
                    true, true, false, false));
        }
        return registerTabRef.get();
    }

    private BaseFragment getMerchantTab() {
        if (merchantTabRef == null || merchantTabRef.get() == null) {
            merchantTabRef = new SoftReference<>(MerchantTabFragment.newInstance(getTabUrl(HomeTab.HOME_TAB_MERCHANT).toString(),
                    getString(R.string.home_tab_merchant),
                    null,
                    true, true, false, false));
        }
        return merchantTabRef.get();
    }

    private BaseFragment getWarningTab() {
        if (warningTabRef == null || warningTabRef.get() == null) {
            warningTabRef = new SoftReference<>(WarningTabFragment.newInstance(getTabUrl(HomeTab.HOME_TAB_WARNING).toString(),
                    getString(R.string.home_tab_warning),
                    null,
                    true, true, false, false));
        }
        return warningTabRef.get();
    }

    /**
     * Picks the page address for a tab and resolves it through UriResolver with the base context.
     * Only the register, merchant and warning tabs have their own local page. The more tab, or any
     * other value, keeps the default address assigned first.
     */
    private Uri getTabUrl(HomeTab type) {
        String url = "https://wx.qa.webapp.example/near-v2/jsbridge-demo.html";
        switch (type) {
            case HOME_TAB_REG:
                url = "hjlocal://qyb_web/html/index.html";
                break;
            case HOME_TAB_MERCHANT:
                url = "hjlocal://qyb_web/my_merchant/templates/my-merchant.html?need_refresh=1";
                break;
            case HOME_TAB_WARNING:
                url = "hjlocal://qyb_web/my_merchant/templates/mchnt-warning.html?need_refresh=1";
                break;
            default:
                break;
        }
        return UriResolver.resolveUri(getBaseContext(), url);
    }

    private BaseFragment getMoreTab() {
        if (moreTabRef == null || moreTabRef.get() == null) {
            // The more tab is not a web fragment, so reloadCurrentTab never removes it.
            moreTabRef = new SoftReference<BaseFragment>(MoreFragment.newInstance());
        }
        return moreTabRef.get();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A back press within 1500 ms of the press that showed the toast finishes the
                // activity; otherwise the toast is shown and the time is stored. Example: toast at
                // 10000 ms, then a press at 11200 ms gives 1200, which closes. A press at 12000 ms
                // gives 2000 and shows the toast again.
                long curTime = System.currentTimeMillis();
                if (curTime - lastBackPressTime < 1500) {
                    finishActivity();
                } else {
                    showToast(getString(R.string.exit_press_again));
                    lastBackPressTime = curTime;
                }
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        // Back is always consumed here, so the default back handling never runs for it; other keys
        // go to the superclass.
        return true;
    }

    @Override
    public void navigateTo(int position) {
    }

    @Override
    public void closePage() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // only the tabs that are open take the result
        for (Fragment tab : getSupportFragmentManager().getFragments()) {
            tab.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void openIntent(Intent intent) {
        // Request code 15 is the one WebActivity checks for the finish flag when a child returns.
        startNearActivityForResult(intent, 15);
    }

    @Override
    public void reloadPage() {
        // Returns RESULT_OK with finish_flag set and closes. A WebActivity that started this
        // activity with request code 15 finishes in turn when it receives that result.
        Intent intent = new Intent();
        intent.putExtra("finish_flag", true);
        setActivityResult(RESULT_OK, intent);
        finishActivity();
    }
}
