package com.cyrabex.essential.rx;

import rx.Scheduler;
import rx.schedulers.Schedulers;

/**
 * The scheduler that network and disk work is subscribed on.
 */
public class IoSchedulers {

    public static Scheduler io() {
        return Schedulers.io();
    }
}
