package com.cyrabex.qyb.data.repository;

import com.cyrabex.qyb.data.entity.main.LoginEntity;

import rx.Observable;

/**
 * logout emits a Boolean. login takes two strings and emits a LoginEntity.
 */
public interface UserRepository {
    public Observable<Boolean> logout();
    public Observable<LoginEntity> login(String first, String second);
}
