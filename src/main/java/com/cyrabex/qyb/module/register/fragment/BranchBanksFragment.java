/*
 * Lets the user pick a branch of a chosen head bank in a city, filtering the list as they type.
 * newInstance packs the city id and the head bank id and name into the arguments.
 * onActivityCreated hands that bundle, together with any saved state, to presenter.init. The
 * presenter pushes lists back through showBranchBanks and appendBranchBanks, and a tapped record
 * goes to presenter.onBankSelected. The host activity serves as the presenter's
 * BranchBankCallback, and state written in onSaveInstanceState comes back through the same init
 * call.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.di.component.ActivityComponent;
import com.cyrabex.qyb.data.entity.register.BranchBankInfo;
import com.cyrabex.qyb.module.register.presenter.BranchBankPresenter;
import com.cyrabex.qyb.module.register.adapter.BranchBanksAdapter;
import com.cyrabex.qyb.module.register.view.BranchBankView;
import com.cyrabex.qyb.ui.BasePresenterFragment;
import com.cyrabex.qyb.ui.widget.SimpleTextWatcher;

import java.util.List;

public class BranchBanksFragment extends BasePresenterFragment<BranchBankPresenter> implements
        BranchBankView {

    @InjectView(R.id.mListView)
    ListView mListView;
    private BranchBanksAdapter adapter;
    @InjectView(R.id.et_search_content)
    EditText etSearchContent;

    public static BranchBanksFragment newInstance(int cityId, int headBankId, String headBankName) {
        BranchBanksFragment fragment = new BranchBanksFragment();

        // The bundle reaches the presenter unchanged through init in onActivityCreated.
        Bundle args = new Bundle();
        args.putInt("cityId", cityId);
        args.putInt("headBankId", headBankId);
        args.putString("headBankName", headBankName);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void setupAppBar(AppBar appBar) {
        super.setupAppBar(appBar);
        appBar.setTitle(getString(R.string.text_bank_name));
        appBar.setLeftButton(R.drawable.btn_back_orange, this::goBack);
    }

    void goBack(View v) {
        // Back pops this fragment from the activity's back stack instead of finishing the
        // activity.
        getActivity().getSupportFragmentManager().popBackStack();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            ActivityComponent component = getComponent(ActivityComponent.class);
            component.inject(this);
            presenter.setView(this);
            // The cast requires the host activity to implement BranchBankCallback; otherwise
            // attaching throws ClassCastException.
            presenter.setCallback((BranchBankView.BranchBankCallback) activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        presenter.saveState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_branchbanks, container,
                false);
        ButterKnife.inject(this, view);
        etSearchContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Every text change re-filters through the presenter, including clearing the box.
                presenter.filterBanks(editable);
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.init(savedInstanceState, getArguments());
    }

    @Override
    public void showBranchBanks(List<BranchBankInfo.RecordsEntity> branchBanks) {
        // A fresh adapter is built for each full list, and the item listener is set only here, so
        // taps do nothing until the first list arrives.
        adapter = new BranchBanksAdapter(branchBanks, getActivity().getApplicationContext());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this::onItemClick);
    }

    final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BranchBankInfo.RecordsEntity record = adapter.getRecord(position);
        // Positions that have no record are ignored.
        if (record != null) {
            presenter.onBankSelected(record);
        }
    }

    @Override
    public void appendBranchBanks(List<BranchBankInfo.RecordsEntity> appendBanks) {
        // Records that arrive before showBranchBanks has created an adapter are dropped.
        if (adapter != null)
            adapter.setRecords(appendBanks);
    }

    @Override
    public void setSearchHint(String hint) {
        etSearchContent.setHint(hint);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Nulls the bound views after super so they are not held beyond the view's life.
        ButterKnife.reset(this);
    }


}
