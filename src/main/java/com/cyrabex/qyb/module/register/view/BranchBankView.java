/*
 * Contract the branch-bank presenter uses to drive its list screen, plus the callback through
 * which the chosen branch leaves that screen. BranchBanksFragment implements the view, and its
 * host activity is cast to the callback.
 */
package com.cyrabex.qyb.module.register.view;

import android.support.annotation.Nullable;

import com.cyrabex.essential.presenter.ActivityNavigator;
import com.cyrabex.qyb.base.LoadableView;
import com.cyrabex.qyb.data.entity.register.BranchBankInfo;

import java.util.List;

public interface BranchBankView extends LoadableView {

    void showBranchBanks(List<BranchBankInfo.RecordsEntity> branchBanks);

    void appendBranchBanks(List<BranchBankInfo.RecordsEntity> appendBanks);

    void setSearchHint(String hint);

    /**
     * 银行信息选择回调，用于传递值
     */
    interface BranchBankCallback extends ActivityNavigator {

        /**
         * Either value may be null, so receivers must handle a missing name or code.
         */
        void onBankSelected(@Nullable String bankName, @Nullable String bankCode);

    }
}
