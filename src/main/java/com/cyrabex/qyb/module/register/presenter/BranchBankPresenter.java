/*
 * Loads and filters the branches of one head bank in one city for a picker screen. init reads
 * cityId, headBankId and headBankName from saved state and then from arguments, so arguments win
 * when both are given, and fetches the whole branch list once; typing then filters that cached
 * list locally instead of querying again. A chosen branch is passed to the callback as name and
 * code. setView and setCallback must be called before init and before a selection.
 */
package com.cyrabex.qyb.module.register.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;

import com.cyrabex.essential.rx.RxSchedulers;
import common.log.Logger;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.common.ResultSubscriber;
import com.cyrabex.qyb.base.PresenterBase;
import com.cyrabex.qyb.data.entity.register.BranchBankInfo;
import com.cyrabex.qyb.data.repository.RegisterRepository;
import com.cyrabex.qyb.module.register.view.BranchBankView;

import java.util.ArrayList;
import java.util.List;

public class BranchBankPresenter extends PresenterBase {
  private BranchBankView view;
  private Context context;
  private RegisterRepository bankRepository;
  private List<BranchBankInfo.RecordsEntity> allBanks;
  private List<BranchBankInfo.RecordsEntity> banks;
  private String headBankName;
  private BranchBankView.BranchBankCallback callback;

  /**
   * -1 means the id was not supplied; note that Bundle.getInt returns 0 for an absent key, so once
   * a non-null bundle is read these hold 0 rather than -1 when the keys are missing.
   */
  private int cityId = -1;
  private int headBankId = -1;

  BranchBankPresenter(Context context, RegisterRepository bankRepository) {
    this.context = context;
    this.bankRepository = bankRepository;
  }

  public void setView(BranchBankView view) {
    this.view = view;
  }

  public void setCallback(BranchBankView.BranchBankCallback callback) {
    this.callback = callback;
  }

  public void init(Bundle savedState, Bundle arguments) {

    if (savedState != null) {
      cityId = savedState.getInt("cityId");
      headBankId = savedState.getInt("headBankId");
      headBankName = savedState.getString("headBankName");
    }

    if (arguments != null) {
      cityId = arguments.getInt("cityId");
      headBankId = arguments.getInt("headBankId");
      headBankName = arguments.getString("headBankName");
    }

    if (!TextUtils.isEmpty(headBankName)) {
      view.setSearchHint(context.getString(R.string.branch_search_hint_placeholder, headBankName));
    }

    if (cityId != -1 && headBankId != -1) {
      // An empty keyword requests the full list; narrowing happens locally in filterBanks.
      loadBanks(cityId, headBankId, "");
    } else {
      Log.e("BranchBanksFragment", "******* 参数错误 *******");
    }
  }

  private void loadBanks(int cityId, int headBankId, String keyWord) {
    addSubscription(bankRepository.getBranchBanks(cityId, headBankId, keyWord)
        .compose(RxSchedulers.<BranchBankInfo>getTransformer())
        .subscribe(new BranchBankSubscriber(context)));
  }

  public void filterBanks(Editable keyWord) {
    // Nothing to filter until a load has returned at least one branch.
    if (allBanks == null || allBanks.size() <= 0) return;

    if (banks == null) {
      banks = new ArrayList<BranchBankInfo.RecordsEntity>();
    }
    // The same list object is cleared and refilled on each call and then handed to the view.
    banks.clear();

    for (BranchBankInfo.RecordsEntity bank : allBanks) {
      // Plain case-sensitive substring match; an empty keyword keeps every branch, and e.g. Road
      // keeps North Road Branch and drops Central Branch.
      if (bank.getName().contains(keyWord)) {
        banks.add(bank);
      }
    }

    view.appendBranchBanks(banks);
  }

  public void onBankSelected(BranchBankInfo.RecordsEntity bank) {
    Logger.info("===== 支行名称 = " + bank.getName() + "--bankcode " + bank.getCode());
    callback.onBankSelected(bank.getName(), bank.getCode());
  }

  /**
   * headBankName is not saved, so a restore without arguments leaves the search hint unset.
   */
  public void saveState(Bundle outState) {
    outState.putInt("cityId", cityId);
    outState.putInt("headBankId", headBankId);
  }

  private class BranchBankSubscriber extends ResultSubscriber<BranchBankInfo> {

    public BranchBankSubscriber(Context context) {
      super(context);
    }

    @Override public void onNext(BranchBankInfo branchBankInfo) {
      super.onNext(branchBankInfo);
      // A null result, null records or an empty list all count as no data.
      if (branchBankInfo != null
          && branchBankInfo.getRecords() != null
          && branchBankInfo.getRecords().size() > 0) {
        // Kept as the source list for filterBanks.
        allBanks = branchBankInfo.getRecords();
        view.showBranchBanks(allBanks);
      } else {
        //data empty
        view.showToast(context.getString(R.string.text_nodata));
      }
    }

    @Override public void onError(Throwable e) {
      super.onError(e);
      view.showToast(context.getString(R.string.text_please_retry));
    }
  }
}
