/*
 * Login screen fragment with a data-bound layout and its logic in LoginPresenter. The presenter is
 * injected in onAttach and given both the host activity, as an ActivityNavigator, and this
 * fragment as its view. onCreateView gives the presenter the binding, and onActivityCreated hides
 * the app bar and starts the presenter.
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
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.bindings.LoginFragmentBinding;
import com.cyrabex.qyb.di.component.MainComponent;
import com.cyrabex.qyb.module.main.presenter.LoginPresenter;
import com.cyrabex.qyb.module.main.view.HomeView;
import com.cyrabex.qyb.ui.BasePresenterFragment;

public class LoginFragment extends BasePresenterFragment <LoginPresenter> implements HomeView {

    private LoginFragmentBinding binding;

    public static LoginFragment newInstance(){
        return new LoginFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        getComponent(MainComponent.class).injectLoginFragment(this);
        if (context != null) {
            // The cast needs the host to implement ActivityNavigator; otherwise a
            // ClassCastException is thrown.
            presenter.setView((ActivityNavigator) getActivity());
            presenter.setView(this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_login, container, false);
        presenter.setBinding(binding);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setAppBarVisible(false);
        // newInstance sets no arguments, so the presenter receives null here unless a caller sets
        // some.
        presenter.onCreate(getArguments());
    }
}
