/*
 * Lists head banks in lettered sections with a pinned header, a letter sidebar for jumping and an
 * optional suggested-bank row. onActivityCreated wires the sidebar and calls presenter.start with
 * the arguments. The presenter then drives the screen through showHeadBanks, scrollToPosition, and
 * the advice and loading calls. A tapped bank goes to presenter.onHeadBankClick and a tap on the
 * suggestion row to confirmSelection. The host activity is set as the presenter's
 * HeadBankCallback.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.cyrabex.essential.widget.AppBar;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.di.component.ActivityComponent;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;
import com.cyrabex.qyb.module.register.presenter.HeadBankPresenter;
import com.cyrabex.qyb.module.register.adapter.HeadBankAdapter;
import com.cyrabex.qyb.module.register.view.HeadBankView;
import com.cyrabex.qyb.ui.BasePresenterFragment;
import com.cyrabex.qyb.ui.widget.BladeView;
import com.cyrabex.qyb.ui.widget.BoldTextView;
import com.cyrabex.qyb.ui.widget.PinnedHeaderListView;

import java.util.List;

public class HeadBanksFragment extends BasePresenterFragment<HeadBankPresenter> implements HeadBankView {

    @InjectView(R.id.mListView)
    PinnedHeaderListView mListView;
    @InjectView(R.id.mLetterListView)
    BladeView mLetterListView;
    @InjectView(R.id.tv_advice_bank)
    BoldTextView tvAdviceBank;
    @InjectView(R.id.ll_advice_bank_info)
    LinearLayout llAdviceBankInfo;

    private HeadBankAdapter adapter;

    public static HeadBanksFragment newInstance() {
        // No arguments are set here, so presenter.start receives null.
        return new HeadBanksFragment();
    }

    public static HeadBanksFragment newInstance(int bankId, String bankName) {
        HeadBanksFragment fragment = new HeadBanksFragment();
        Bundle args = new Bundle();

        // These values reach the presenter through start in onActivityCreated.
        args.putInt("bank_id", bankId);
        args.putString("bank_name", bankName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setupAppBar(AppBar appBar) {
        super.setupAppBar(appBar);
        appBar.setTitle(getString(R.string.title_headerbanks));
        appBar.setLeftButton(R.drawable.btn_back_orange, this::goBack);
        appBar.setShowRight(false);
    }

    void goBack(View v) {
        // Back is left to the presenter, whereas the branch fragment pops the back stack itself.
        presenter.close();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity != null) {
            ActivityComponent component = getComponent(ActivityComponent.class);
            component.inject(this);
            presenter.setView(this);
            // The host activity must implement HeadBankCallback, or the cast throws
            // ClassCastException.
            presenter.setListener((HeadBankView.HeadBankCallback) activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_register_headbanks, container, false);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A tapped sidebar letter is handed to the presenter's scrollToSection.
        mLetterListView.setOnItemClickListener(this::onLetterSelected);

        presenter.start(getArguments());
    }

    final void onLetterSelected(String letter) {
        presenter.scrollToSection(letter);
    }


    private void populateList(List<HeadBankInfo.RecordsEntity> banks, HeadBankAdapter.HeadBankSectionIndexer sectionIndexer) {
        // Building is skipped when the fragment is detached, because the adapter and the header
        // need the application context.
        if (getActivity() == null || getActivity().getApplicationContext() == null)
            return;
        adapter = new HeadBankAdapter(banks, sectionIndexer, getActivity().getApplicationContext());
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this::onItemClick);
        // The adapter doubles as the list's scroll listener.
        mListView.setOnScrollListener(adapter);
        // The header is inflated with the list as parent for its layout params, but false keeps it
        // from being added to the list.
        mListView.setPinnedHeaderView(LayoutInflater.from(getActivity()
                .getApplicationContext()).inflate(R.layout.list_group_item,
                mListView, false));
    }

    final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HeadBankInfo.RecordsEntity record = adapter.getRecord(position);
        // Positions that have no record are ignored.
        if (record != null) {
            presenter.onHeadBankClick(record);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.reset(this);
    }

    @Override
    public void hideLetterList() {
        // The field is null after ButterKnife.reset in onDestroyView, hence the check.
        if (mLetterListView != null) {
            mLetterListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showHeadBanks(List<HeadBankInfo.RecordsEntity> banks, HeadBankAdapter.HeadBankSectionIndexer sectionIndexer) {
        populateList(banks, sectionIndexer);
        // The sidebar is made visible even when populateList returned early for a detached
        // fragment.
        mLetterListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void scrollToPosition(int position) {
        // ListView.setSelection jumps straight to the position without smooth scrolling.
        mListView.setSelection(position);
    }


    @Override
    public void showAdviceText(String bankName) {
        // The row has to be visible for onClickBankAdvice to be reachable.
        llAdviceBankInfo.setVisibility(View.VISIBLE);
        tvAdviceBank.setText(bankName);
    }


    @Override
    public void hideAdvice() {
        llAdviceBankInfo.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Loading is mapped onto the base class's busy state.
        setBusy(true);
    }

    @Override
    public void hideLoading() {
        setBusy(false);
    }

    @Override
    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    @Override
    public void showRetryView() {
        // Without banks there is nothing for the letter sidebar to index.
        hideLetterList();
    }

    @OnClick(R.id.ll_advice_bank_info)
    public void onClickBankAdvice() {
        // Tapping the suggested bank confirms it through the presenter instead of picking it from
        // the list.
        presenter.confirmSelection();
    }
}
