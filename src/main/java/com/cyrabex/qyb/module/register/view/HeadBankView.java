/*
 * Contract the head-bank presenter uses to drive the sectioned bank list, its letter sidebar, the
 * suggestion row, loading and errors. HeadBankCallback carries the chosen bank out to the host
 * activity, which HeadBanksFragment sets as the presenter's listener.
 */
package com.cyrabex.qyb.module.register.view;

import android.support.annotation.NonNull;

import com.cyrabex.essential.presenter.ActivityNavigator;
import com.cyrabex.essential.presenter.MessageView;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;
import com.cyrabex.qyb.module.register.adapter.HeadBankAdapter;

import java.util.List;

public interface HeadBankView extends MessageView {

    void scrollToPosition(int position);

    void showHeadBanks(List<HeadBankInfo.RecordsEntity> banks, HeadBankAdapter.HeadBankSectionIndexer sectionIndexer);

    void showAdviceText(String bankName);

    void hideLetterList();

    void hideAdvice();

    void showLoading();

    void hideLoading();

    void showErrorMessage(String msg);

    void showRetryView();

    interface HeadBankCallback extends ActivityNavigator {
        /**
         * The name is declared non-null, while the phone carries no nullness annotation.
         */
        void onHeadBankSelected(@NonNull String headBankName, int headBankId, String headBankPhone);
    }
}
