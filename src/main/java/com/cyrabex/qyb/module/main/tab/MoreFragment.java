/*
 * Settings screen for the more tab, backed by SettingsPresenter and a data-bound layout. The
 * presenter is injected in onAttach, which runs before onCreateView hands it the binding.
 * onViewCreated then sets up the host's app bar and calls presenter.init. MainActivity switches
 * tabs by hiding and showing fragments, so onHiddenChanged is what shows the app bar for this tab
 * and hides it again when another tab takes over.
 */
package com.cyrabex.qyb.module.main.tab;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cyrabex.essential.presenter.ActivityNavigator;
import com.cyrabex.essential.ui.NearActivity;
import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.bindings.MoreFragmentBinding;
import com.cyrabex.qyb.di.component.MainComponent;
import com.cyrabex.qyb.module.main.presenter.SettingsPresenter;
import com.cyrabex.qyb.module.main.view.SettingsView;
import com.cyrabex.qyb.ui.BasePresenterFragment;

public class MoreFragment extends BasePresenterFragment<SettingsPresenter> implements SettingsView {

    private MoreFragmentBinding binding;

    public static MoreFragment newInstance() {
        return new MoreFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_more, container, false);
        presenter.setBinding(binding);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);
        getComponent(MainComponent.class).injectMoreFragment(this);
        if (context != null){
            // Both setView overloads are used: one takes the host cast to ActivityNavigator, which
            // throws if the host does not implement it, and the other takes this fragment as the
            // view.
            presenter.setView((ActivityNavigator) getActivity());
            presenter.setView(this);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setAppBarVisible(true);
        } else {
            setAppBarVisible(false);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The app bar is set up only when the host is a NearActivity. presenter.init then gets
        // null arguments, because newInstance sets none.
        if (getActivity() instanceof NearActivity) {
            setupAppBar(((NearActivity) getActivity()).getAppBar());
        }
        presenter.init(getArguments());
    }

    @Override
    public void setupAppBar(AppBar appBar) {
        setAppBarVisible(true);
        appBar.setTitle(getString(R.string.home_tab_more));
        appBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoreFragment.this.presenter.onDestroy();
            }
        });
    }
}
