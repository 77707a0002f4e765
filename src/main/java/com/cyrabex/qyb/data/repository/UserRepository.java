package com.cyrabex.qyb.data.repository;

import com.cyrabex.qyb.data.entity.main.LoginEntity;

import rx.Observable;

/**
 * logout emits a Boolean. login takes the username and password and emits a LoginEntity.
 */
public interface UserRepository {
    public Observable<Boolean> logout();
    public Observable<LoginEntity> login(String username, String password);
}
