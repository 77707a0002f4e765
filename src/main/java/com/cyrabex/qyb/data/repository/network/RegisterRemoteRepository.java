/*
 * Implements the bank lookups against the remote RegisterService. Each method wraps one
 * synchronous service call in Observable.create, so the call runs once for each subscription, on
 * whatever scheduler the caller applies. The inherited checkResponse runs before anything is
 * emitted. A failed response therefore never reaches onNext, and a good one emits the wrapper's
 * data once and then completes.
 */
package com.cyrabex.qyb.data.repository.network;

import android.content.Context;

import com.cyrabex.qyb.data.entity.ResponseDataWrapper;
import com.cyrabex.qyb.data.entity.register.BranchBankInfo;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;
import com.cyrabex.qyb.data.network.ApiClientFactory;
import com.cyrabex.qyb.data.network.service.RegisterService;
import com.cyrabex.qyb.data.repository.RegisterRepository;
import com.cyrabex.qyb.data.repository.ResponseChecker;

import rx.Observable;
import rx.Subscriber;

public class RegisterRemoteRepository extends ResponseChecker implements RegisterRepository {
    private RegisterService service;
    private Context context;

    public RegisterRemoteRepository(Context context) {
        this.context = context;
        // This repository uses the secondary client, unlike the user and environment repositories.
        service = ApiClientFactory.createSecondaryClient().create(RegisterService.class);
    }

    @Override
    public Observable<HeadBankInfo> getHeadBanks() {
        // The head-bank list takes no parameters.
        return Observable.create(new Observable.OnSubscribe<HeadBankInfo>() {
            @Override
            public void call(Subscriber<? super HeadBankInfo> subscriber) {
                fetchHeadBanks(subscriber);
            }

            public void fetchHeadBanks(Subscriber<? super HeadBankInfo> subscriber) {
                ResponseDataWrapper<HeadBankInfo> responseDataWrapper = service.getHeadBanks();
                // A thrown exception here skips the emission and the completion.
                checkResponse(subscriber, responseDataWrapper);
                subscriber.onNext(responseDataWrapper.data);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<BranchBankInfo> getBranchBanks(final int cityId, final int headBankId, final String keyword) {
        // The three parameters are final so the anonymous OnSubscribe can capture them for the
        // call made at subscribe time.
        return Observable.create(new Observable.OnSubscribe<BranchBankInfo>() {
            @Override
            public void call(Subscriber<? super BranchBankInfo> subscriber) {
                fetchBranchBanks(subscriber);
            }
            public void fetchBranchBanks(Subscriber<? super BranchBankInfo> subscriber){
                // The city, head bank and keyword go to the service unchanged.
                ResponseDataWrapper<BranchBankInfo> responseDataWrapper =
                        service.getBranchBanks(cityId, headBankId, keyword);
                checkResponse(subscriber, responseDataWrapper);
                subscriber.onNext(responseDataWrapper.data);
                subscriber.onCompleted();
            }
        });
    }
}
