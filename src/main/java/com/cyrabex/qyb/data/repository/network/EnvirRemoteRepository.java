/*
 * Implements app initialisation against the remote EnvirService. Nothing is requested until a
 * subscriber arrives. On each subscription, fetchAppInit makes the synchronous service call,
 * checks the wrapper with the inherited checkResponse, then emits its data and completes.
 */
package com.cyrabex.qyb.data.repository.network;

import android.content.Context;

import com.cyrabex.qyb.data.entity.ResponseDataWrapper;
import com.cyrabex.qyb.data.entity.envir.InitEntity;
import com.cyrabex.qyb.data.network.ApiClientFactory;
import com.cyrabex.qyb.data.network.service.EnvirService;
import com.cyrabex.qyb.data.repository.EnvirRepository;
import com.cyrabex.qyb.data.repository.ResponseChecker;

import rx.Observable;
import rx.Subscriber;

public class EnvirRemoteRepository extends ResponseChecker implements EnvirRepository{
    private EnvirService service;

    public EnvirRemoteRepository(Context context){
        // The service comes from the tertiary client. The context argument is not stored.
        service = ApiClientFactory.createTertiaryClient().create(EnvirService.class);
    }

    @Override
    public Observable<InitEntity> appInit(final String appKey, final String appVersion, final String model, final String osVersion,
                             final String user, final String sysid) {
        // Observable.create defers the work, so every new subscriber triggers a fresh service
        // call.
        return Observable.create(new Observable.OnSubscribe<InitEntity>() {
            @Override
            public void call(Subscriber<? super InitEntity> subscriber) {
                fetchAppInit(subscriber);
            }

            public void fetchAppInit(Subscriber<? super InitEntity> subscriber){
                ResponseDataWrapper<InitEntity> initEntityResponse =
                        service.appInit(appKey, appVersion, model, osVersion, user, sysid);
                // If the response is not a success, this throws. onNext and onCompleted are then
                // skipped.
                checkResponse(subscriber, initEntityResponse);
                subscriber.onNext(initEntityResponse.data);
                subscriber.onCompleted();
            }
        });
    }
}
