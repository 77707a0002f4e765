/*
 * Transformer, applied through compose, that subscribes an Observable on IoSchedulers.io() and
 * delivers its results on the Android main thread.
 */
package com.cyrabex.essential.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxSchedulerImpl implements SchedulerProvider {

    @Override
    public <T> Observable.Transformer<T, T> getTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(IoSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
