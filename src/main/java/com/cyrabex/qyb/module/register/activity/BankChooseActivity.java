/*
 * Lets the user pick a bank in two steps and returns the choice to the caller. onCreate takes a
 * city id from an int extra, or failing that from the data URI's query, and closes with an error
 * toast if neither gives one. It then shows a head-bank list, seeded with a bank if one was passed
 * in. Picking a head bank stores its name, id and phone and swaps in the branch list for that
 * city. Picking a branch packs both levels into the result intent and finishes.
 */
package com.cyrabex.qyb.module.register.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrabex.essential.di.ComponentProvider;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.di.component.ActivityComponent;
import com.cyrabex.qyb.di.component.ActivityComponentBuilder;
import com.cyrabex.qyb.di.module.ActivityModule;
import com.cyrabex.qyb.di.module.RegisterModule;
import com.cyrabex.qyb.module.register.fragment.BranchBanksFragment;
import com.cyrabex.qyb.module.register.fragment.HeadBanksFragment;
import com.cyrabex.qyb.module.register.view.BranchBankView;
import com.cyrabex.qyb.module.register.view.HeadBankView;
import com.cyrabex.qyb.ui.BasePresenterFragment;
import com.cyrabex.qyb.ui.BaseActivity;

import common.log.Logger;

public class BankChooseActivity extends BaseActivity implements ComponentProvider, BranchBankView.BranchBankCallback, HeadBankView.HeadBankCallback {
    /**
     * -1 marks a city id that has not been provided while the intent is parsed.
     */
    private int cityId;
    private int bankId;
    private String bankName;
    private int headBankId;
    private String headBankName;
    private String headBankPhone;

    @Override
    public Object provideComponent() {
        return buildComponent();
    }

    @Override
    protected BasePresenterFragment createRootFragment() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no intent, no fragment is shown at all.
        if (getIntent() != null){
            Intent intent = getIntent();
            cityId = intent.getIntExtra("cityid", -1);
            if (cityId == -1){
                Uri uri = intent.getData();
                if (uri != null){
                    Logger.log("uri parameters is %s", uri.getQuery());
                    // Used only when the int extra is absent; for example, a data URI whose query
                    // is cityid=12 gives city 12.
                    String cityIdParam = uri.getQueryParameter("cityid");
                    if (TextUtils.isEmpty(cityIdParam)){
                        showToast(getString(R.string.data_error_please_retry));
                        finishActivity();
                        return;
                    }
                    // A non-numeric value is treated as a missing one.
                    try {
                        cityId = Integer.parseInt(cityIdParam);
                    } catch (NumberFormatException e) {
                        cityId = -1;
                    }
                }
                // Reached with -1 when there is no data URI at all, or no number in it.
                if (cityId == -1){
                    showToast(getString(R.string.data_error_please_retry));
                    finishActivity();
                    return;
                }
            }
            bankId = intent.getIntExtra("bank_id", -1);
            bankName = intent.getStringExtra("bank_name");
            // A bank passed in as extras seeds the head-bank list; otherwise the list starts
            // unseeded.
            if (bankId != -1){
                initFragment(HeadBanksFragment.newInstance(bankId, bankName));
            } else {
                initFragment(HeadBanksFragment.newInstance());
            }
        }
    }

    public ActivityComponent buildComponent() {
        return ActivityComponentBuilder.builder()
                .appComponent(getAppComponent())
                .activityModule(new ActivityModule(this))
                .registerModule(new RegisterModule()).build();
    }


    /**
     * Keeps the head bank so the later branch result can report both levels.
     */
    @Override
    public void onHeadBankSelected(String headBankName, int headBankId, String headBankPhone) {
        this.headBankName = headBankName;
        this.headBankId = headBankId;
        this.headBankPhone = headBankPhone;
        Logger.info("onHeadBankSelected() called with: headBankName = %s, headBankId = %s, headBankPhone = %s",
                headBankName, headBankId, headBankPhone);
        changeFragment(BranchBanksFragment.newInstance(cityId, headBankId, headBankName));
    }

    @Override
    public void onBankSelected(String bankName, String bankCode) {
        Logger.info("onBankSelected() called with: name = [" + bankName + "], code = [" + bankCode + "]");
        Intent intent = new Intent();
        intent.putExtra("head_bank_name", headBankName);
        intent.putExtra("head_bank_id", headBankId);
        intent.putExtra("bank_name", bankName);
        // The branch code string goes under "bank_id", while the head bank's int id goes under
        // "head_bank_id".
        intent.putExtra("bank_id", bankCode);
        intent.putExtra("bank_phone", headBankPhone);
        // The caller receives RESULT_OK with these extras once the activity finishes.
        setResult(RESULT_OK, intent);
        finishActivity();
    }
}
