package com.cyrabex.qyb.data.repository;

import com.cyrabex.qyb.data.entity.envir.InitEntity;

import rx.Observable;

/**
 * Declares the app-init request. Its result arrives as an Observable of InitEntity.
 */
public interface EnvirRepository {
    public Observable<InitEntity> appInit(String app_key, String pwd, String safecode,
                                      String user, String version, String sysid);
}
