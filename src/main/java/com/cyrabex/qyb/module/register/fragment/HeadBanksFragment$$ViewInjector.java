/*
 * Binds the head-bank fragment's list, letter sidebar, advice text and advice row, and wires a tap
 * on the advice row to onClickBankAdvice. Each id is looked up in the source and cast to its
 * field's type. reset nulls the four view fields but does not remove the click listener from the
 * row view.
 */
package com.cyrabex.qyb.module.register.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.ui.widget.BladeView;
import com.cyrabex.qyb.ui.widget.BoldTextView;
import com.cyrabex.qyb.ui.widget.PinnedHeaderListView;

public class HeadBanksFragment$$ViewInjector<T extends HeadBanksFragment> implements ButterKnife.Injector<T> {
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.mListView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.mListView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.mLetterListView, "field 'mLetterListView'");
        target.mLetterListView = finder.castView(view, R.id.mLetterListView, "field 'mLetterListView'");
        view = finder.findRequiredView(source, R.id.tv_advice_bank, "field 'tvAdviceBank'");
        target.tvAdviceBank = finder.castView(view, R.id.tv_advice_bank, "field 'tvAdviceBank'");
        view = finder.findRequiredView(source, R.id.ll_advice_bank_info, "field 'llAdviceBankInfo' and method 'onClickBankAdvice'");
        target.llAdviceBankInfo = finder.castView(view, R.id.ll_advice_bank_info, "field 'llAdviceBankInfo'");
        // ButterKnife's debouncing listener ignores rapid repeat taps, so a double tap does not
        // fire confirmSelection twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // target is final so the anonymous listener can call back into the fragment.
                target.onClickBankAdvice();
            }
        });
    }

    @Override
    public void reset(T target) {

        target.mListView = null;
        target.mLetterListView = null;
        target.tvAdviceBank = null;
        target.llAdviceBankInfo = null;
    }
}
