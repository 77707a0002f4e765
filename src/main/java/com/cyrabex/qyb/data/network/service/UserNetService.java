/*
 * Declares login and logout as blocking Retrofit calls whose answers carry the shared
 * ResponseContainer status fields.
 */
package com.cyrabex.qyb.data.network.service;

import com.cyrabex.qyb.data.entity.ResponseDataWrapper;
import com.cyrabex.qyb.data.entity.main.LoginEntity;

import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

public interface UserNetService {

    /**
     * FormUrlEncoded sends username and password as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/user/v1/login")
    ResponseDataWrapper<LoginEntity> login(@Field("username") String username,
                                           @Field("password") String password);

    /** An empty session id ends the session sent in the Cookie header. */
    @GET("/user/v1/logout")
    ResponseDataWrapper<Object> logout(@Query("sessionid") String sessionId);
}
