/*
 * Hosts a map screen with a keyword search box that switches between a map fragment and a
 * place-search fragment held in two stacked containers. onCreate adds both fragments and starts in
 * map mode. Focus on the keyword field enters search mode, and the cancel button returns to map
 * mode. The two mode methods change container visibility, the cancel button and the field's right
 * margin together. Every keyword edit and every search action passes the map fragment's current
 * location and the text to the search fragment. It also supplies a dependency component built from
 * the app component plus activity and register modules.
 */
package com.cyrabex.qyb.module.register.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrabex.essential.di.ComponentProvider;
import com.cyrabex.essential.ui.BaseFragment;
import com.cyrabex.essential.util.DimenUtils;
import com.cyrabex.essential.util.KeyboardUtils;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.di.component.ActivityComponent;
import com.cyrabex.qyb.di.component.ActivityComponentBuilder;
import com.cyrabex.qyb.di.module.ActivityModule;
import com.cyrabex.qyb.di.module.RegisterModule;
import com.cyrabex.qyb.module.register.fragment.AMapFragment;
import com.cyrabex.qyb.module.register.fragment.PoiSearchFragment;
import com.cyrabex.qyb.ui.BasePresenterFragment;
import com.cyrabex.qyb.ui.BaseActivity;
import com.cyrabex.qyb.ui.widget.SimpleTextWatcher;

public class AMapActivity extends BaseActivity implements ComponentProvider {

    @InjectView(R.id.et_keyword)
    EditText etKeyword;
    @InjectView(R.id.tv_cancel)
    TextView tvCancel;
    @InjectView(R.id.layout_fragment_map)
    FrameLayout layoutFragmentMap;
    @InjectView(R.id.layout_fragment_search)
    FrameLayout layoutFragmentSearch;
    @InjectView(R.id.rl_top)
    RelativeLayout rlTop;

    /**
     * Both fragments are created once in onCreate and kept for the activity's lifetime; the text
     * watcher and mode switches use them without null checks.
     */
    private AMapFragment mapFragment;
    private PoiSearchFragment searchFragment;


    @Override
    public Object provideComponent() {
        return buildComponent();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_amap);
        ButterKnife.inject(this);

        initAppBar();

        mapFragment = AMapFragment.newInstance();
        searchFragment = PoiSearchFragment.newInstance();

        // Both fragments are added before either is shown or hidden.
        addFragment(mapFragment, R.id.layout_fragment_map);
        addFragment(searchFragment, R.id.layout_fragment_search);
        showFragment(mapFragment);

        etKeyword.setOnFocusChangeListener(this::onFocusChange);
        etKeyword.setOnEditorActionListener(this::onEditorAction);
        etKeyword.addTextChangedListener(new SimpleTextWatcher(){

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                super.onTextChanged(s, start, before, count);
                // Fires on every edit, including the clear done by onClickCancel, so the search
                // fragment then gets an empty keyword.
                searchFragment.showLocation(mapFragment.getLocation(), s.toString());
            }
        });
    }

    void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            showSearchMode();
        }
    }

    final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            searchFragment.showLocation(mapFragment.getLocation(), etKeyword.getText().toString());
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs.
            return false;
        }
        return false;
    }

    public void addFragment(BaseFragment baseFragment, int containerId) {
        // Makes sure the fragment has a non-null argument bundle before it is added.
        if (baseFragment.getArguments() == null) {
            baseFragment.setArguments(new Bundle());
        }

        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // The fragment is tagged with its class name and pushed on the back stack;
        // commitAllowingStateLoss lets the add go through even after state has been saved, instead
        // of throwing.
        transaction.add(containerId, baseFragment, baseFragment.getClass().getName());
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    private void initAppBar() {
        appBar = getAppBar();
        appBar.setTitle(getString(R.string.title_shop_address));
        appBar.setTitleColor(getResources().getColor(R.color.palette_black));
        appBar.setLeftButton(R.drawable.btn_back_orange, this::onBackClick);
        appBar.setShowRight(false);
        appBar.setBackgroundResourceX(R.color.palette_white);
    }

    void onBackClick(View view) {
        closeActivity();
    }

    private void closeActivity() {
        finish();
    }

    @OnClick(R.id.tv_cancel)
    public void onClickCancel() {
        // Pulling focus onto the top bar takes it away from the keyword field, so the field
        // gaining focus again later is what re-enters search mode.
        rlTop.setFocusableInTouchMode(true);
        rlTop.requestFocus();
        KeyboardUtils.hideSoftInput(this, etKeyword);

        showMapMode();

        // The field is cleared after the switch, so the resulting text change only refreshes the
        // now hidden search fragment.
        etKeyword.getText().clear();
    }

    private void showSearchMode() {
        ((RelativeLayout.LayoutParams) etKeyword.getLayoutParams()).rightMargin = 0;
        layoutFragmentMap.setVisibility(View.GONE);
        layoutFragmentSearch.setVisibility(View.VISIBLE);
        tvCancel.setVisibility(View.VISIBLE);
        showFragment(searchFragment);
        hideFragment(mapFragment);

        // Starts the search list from the current map location with an empty keyword.
        searchFragment.showLocation(mapFragment.getLocation(), "");
    }

    private void showMapMode() {
        ((RelativeLayout.LayoutParams) etKeyword.getLayoutParams()).rightMargin = DimenUtils.dp2px(this, 15.0F);
        layoutFragmentMap.setVisibility(View.VISIBLE);
        layoutFragmentSearch.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        showFragment(mapFragment);
        hideFragment(searchFragment);
    }

    @Override
    protected BasePresenterFragment createRootFragment() {
        // There is no root fragment; the two fragments are added by hand in onCreate.
        return null;
    }

    public ActivityComponent buildComponent() {
        return ActivityComponentBuilder.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .registerModule(new RegisterModule()).build();
    }
}
