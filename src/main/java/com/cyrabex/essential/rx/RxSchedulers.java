/*
 * Static form of the same transformer RxSchedulerImpl provides, usable without a SchedulerProvider
 * instance.
 */
package com.cyrabex.essential.rx;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class RxSchedulers {

    /**
     * 请尽快换成 RxSchedulerImpl
     */
    @Deprecated
    public static <T> Observable.Transformer<T, T> getTransformer() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> upstream) {
                // Work runs on the IO scheduler, and subscribers are called on the main thread.
                return upstream.subscribeOn(IoSchedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
