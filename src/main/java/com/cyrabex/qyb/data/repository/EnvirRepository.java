/*
 * Declares app initialisation, which takes six strings and emits one InitEntity through an
 * Observable.
 */
package com.cyrabex.qyb.data.repository;

import com.cyrabex.qyb.data.entity.envir.InitEntity;

import rx.Observable;

public interface EnvirRepository {
    public Observable<InitEntity> appInit(String appKey, String appVersion, String model,
                                      String osVersion, String user, String sysid);
}
