/*
 * Loads the head-bank list from the register repository and arranges it for an alphabetical index
 * that opens with a section of common banks. start shows any preselected bank as advice, shows
 * loading and subscribes. The subscriber sorts the records, tags each with the first letter of its
 * name and counts banks per letter. It then hands the view the common banks followed by the full
 * sorted list, along with a section indexer built from those counts. setView must be called before
 * start, and setListener before any click or confirmation is forwarded.
 */
package com.cyrabex.qyb.module.register.presenter;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.cyrabex.essential.rx.RxSchedulers;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.common.ResultSubscriber;
import com.cyrabex.qyb.base.PresenterBase;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;
import com.cyrabex.qyb.data.repository.RegisterRepository;
import com.cyrabex.qyb.module.register.adapter.HeadBankAdapter;
import com.cyrabex.qyb.module.register.view.HeadBankView;
import com.cyrabex.qyb.util.PinyinUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class HeadBankPresenter extends PresenterBase {
    /**
     * Index 0 is the common-banks header and indices 1 to 26 are A to Z, matching position by
     * position the lookup string used in scrollToSection and handleBankInfo.
     */
    private static final String[] sections = {
            "热门银行",
            "A",
            "B",
            "C",
            "D",
            "E",
            "F",
            "G",
            "H",
            "I",
            "J",
            "K",
            "L",
            "M",
            "N",
            "O",
            "P",
            "Q",
            "R",
            "S",
            "T",
            "U",
            "V",
            "W",
            "X",
            "Y",
            "Z"
    };
    private Context context;
    private RegisterRepository dataSource;
    private HeadBankView view;
    private HeadBankAdapter.HeadBankSectionIndexer sectionIndexer;
    /**
     * One count per entry of sections; the two arrays are passed together to build the section
     * indexer.
     */
    private int[] letterCounts = new int[sections.length];
    private HeadBankView.HeadBankCallback listener;
    private String bankName;
    private int bankId;
    private String bankPhone;

    HeadBankPresenter(RegisterRepository dataSource, Context context) {
        this.dataSource = dataSource;
        this.context = context;
    }

    public void setView(HeadBankView view) {
        this.view = view;
    }

    public void setListener(HeadBankView.HeadBankCallback listener) {
        this.listener = listener;
    }

    public void start(Bundle arguments) {
        if (arguments != null) {
            // A missing key gives getInt's default of 0, not -1.
            bankId = arguments.getInt("bank_id");
            bankName = arguments.getString("bank_name");
            bankPhone = arguments.getString("bank_phone");
            if (!TextUtils.isEmpty(bankName)) {
                view.showAdviceText(bankName);
            } else {
                view.hideAdvice();
            }
        } else {
            view.hideAdvice();
        }
        view.showLoading();
        addSubscription(
                dataSource.getHeadBanks()
                        .compose(RxSchedulers.<HeadBankInfo>getTransformer())
                        .subscribe(new HeadBankSubscriber(context))
        );
    }

    public void scrollToSection(String letter) {
        if (!TextUtils.isEmpty(letter)) {
            // first character stands for the "hot banks" section
            int sectionIndex = "热ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(letter);
            // sectionIndexer is only assigned once the bank list has loaded, so this needs a successful
            // load first. A string not found in the lookup gives section -1.
            int position = sectionIndexer.getPositionForSection(sectionIndex);
            if (position != -1) {
                view.scrollToPosition(position);
            }
        }
    }

    public void onHeadBankClick(HeadBankInfo.RecordsEntity item) {
        listener.onHeadBankSelected(item.getHeadbankname(), item.getHeadbankid(), item.getCsphone());
    }

    public void close() {
        listener.finishActivity();
    }

    public void confirmSelection() {
        // Reports the preset bank read in start, not a clicked one.
        listener.onHeadBankSelected(bankName, bankId, bankPhone);
    }

    private class HeadBankSubscriber extends ResultSubscriber<HeadBankInfo> {

        public HeadBankSubscriber(Context context) {
            super(context);
        }

        @Override
        public void onNext(HeadBankInfo headBankInfo) {
            handleBankInfo(headBankInfo);
        }

        @Override
        protected void onFinish() {
            super.onFinish();
            view.hideLoading();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showErrorMessage(context.getString(R.string.text_please_retry));
            view.showRetryView();
        }

        public void handleBankInfo(HeadBankInfo headBankInfo) {
            super.onNext(headBankInfo);
            if (headBankInfo != null && headBankInfo.getRecords() != null && headBankInfo.getRecords().size() > 0) {
                List<HeadBankInfo.RecordsEntity> list = headBankInfo.getRecords();
                // The info object itself serves as the comparator.
                Collections.sort(list, headBankInfo);
                List<HeadBankInfo.RecordsEntity> popBanks = new ArrayList<>();
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    HeadBankInfo.RecordsEntity bank = list.get(i);
                    // Common banks are collected in list order and also stay in the full list, so
                    // they appear twice: once in the top section and once under their letter.
                    if (bank.getIscommon() == 1) {
                        popBanks.add(bank);
                    }
                    // Only the name's first character decides the section; for example, a first
                    // letter of "G" gives index 7 in the lookup string and increments
                    // letterCounts[7].
                    String firstLetter = PinyinUtils.getFirstLetter(bank.getHeadbankname().substring(0, 1));
                    bank.setFirstLetter(firstLetter);
                    int index = "热ABCDEFGHIJKLMNOPQRSTUVWXYZ".indexOf(firstLetter);
                    letterCounts[index]++;
                }
                // The loop's count for index 0 is replaced by the number of common banks, which is
                // how many rows the top section holds.
                letterCounts[0] = popBanks.size();
                List<HeadBankInfo.RecordsEntity> allBanks = new ArrayList<>();
                // The final order is the common banks first, then every bank alphabetically,
                // matching the section order of the counts.
                allBanks.addAll(popBanks);
                Collections.sort(list, headBankInfo);
                allBanks.addAll(list);
                sectionIndexer = new HeadBankAdapter.HeadBankSectionIndexer(sections, letterCounts);
                view.showHeadBanks(allBanks, sectionIndexer);
            } else {
                // Null, missing or empty records are shown as an error with a retry view, the same
                // as a failed request.
                view.showErrorMessage(context.getString(R.string.text_please_retry));
                view.showRetryView();
            }
        }
    }
}
