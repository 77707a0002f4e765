package com.cyrabex.qyb.data.network.service;

import com.cyrabex.qyb.data.entity.ResponseDataWrapper;
import com.cyrabex.qyb.data.entity.envir.InitEntity;

import retrofit.http.GET;
import retrofit.http.Query;

public interface EnvirService {

    /** The parameters in the order the app sends them: app key, app version, device, OS level. */
    @GET("/app/v1/init")
    ResponseDataWrapper<InitEntity> appInit(@Query("app_key") String appKey,
                                            @Query("appver") String appVersion,
                                            @Query("model") String model,
                                            @Query("osver") String osVersion,
                                            @Query("user") String user,
                                            @Query("sysid") String sysid);
}
