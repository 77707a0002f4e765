/*
 * Implements login and logout against the remote UserNetService, built from the primary client.
 * Each method returns an Observable that does nothing until it is subscribed to. On subscription
 * it makes one synchronous service call and passes the wrapper through the inherited
 * checkResponse. Only then does it emit: login emits the wrapper's data, and logout emits true. A
 * failed response throws before any emission.
 */
package com.cyrabex.qyb.data.repository.network;

import android.content.Context;

import com.cyrabex.qyb.data.entity.ResponseDataWrapper;
import com.cyrabex.qyb.data.entity.main.LoginEntity;
import com.cyrabex.qyb.data.network.ApiClientFactory;
import com.cyrabex.qyb.data.network.service.UserNetService;
import com.cyrabex.qyb.data.repository.ResponseChecker;
import com.cyrabex.qyb.data.repository.UserRepository;

import rx.Observable;
import rx.Subscriber;

public class UserRemoteRepository extends ResponseChecker implements UserRepository {
    private UserNetService service;
    private Context context;

    public UserRemoteRepository(Context context) {
        this.context = context;
        // Built once per repository instance and shared by both methods.
        service = ApiClientFactory.createPrimaryClient().create(UserNetService.class);
    }

    @Override
    public Observable<LoginEntity> login(final String username, final String password) {
        // username and password are captured and sent as they are, on each subscription.
        return Observable.create(new Observable.OnSubscribe<LoginEntity>() {
            @Override
            public void call(Subscriber<? super LoginEntity> subscriber) {
                fetchLogin(subscriber);
            }

            public void fetchLogin(Subscriber<? super LoginEntity> subscriber) {
                ResponseDataWrapper<LoginEntity> loginResponse
                        = service.login(username, password);
                // A login failure and other failures throw different exception types, so a
                // subscriber can tell them apart.
                checkResponse(subscriber, loginResponse);
                subscriber.onNext(loginResponse.data);
                subscriber.onCompleted();
            }

        });
    }

    @Override
    public Observable<Boolean> logout() {
        // Emits true only after the check passes. Any failure ends with an error instead.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                fetchLogout(subscriber);
            }

            public void fetchLogout(Subscriber<? super Boolean> subscriber) {
                // The wrapper's data is not read. Success is judged by checkResponse alone.
                ResponseDataWrapper wrapper =
                        service.logout("");
                checkResponse(subscriber, wrapper);
                subscriber.onNext(true);
                subscriber.onCompleted();
            }
        });
    }
}
