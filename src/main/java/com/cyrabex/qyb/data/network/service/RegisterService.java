/*
 * Declares the two bank lookups as Retrofit calls that return their answers directly, so each call
 * blocks the calling thread until the server replies.
 */
package com.cyrabex.qyb.data.network.service;

import com.cyrabex.qyb.data.entity.ResponseDataWrapper;
import com.cyrabex.qyb.data.entity.register.BranchBankInfo;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;

import retrofit.http.GET;
import retrofit.http.Query;

public interface RegisterService {

    /**
     * Takes no parameters, so the whole head bank list comes back in one answer.
     */
    @GET("/bank/v1/headbanks")
    ResponseDataWrapper<HeadBankInfo> getHeadBanks();

    /** The branches of a head bank in a city whose names contain keyword. */
    @GET("/bank/v1/branchbanks")
    ResponseDataWrapper<BranchBankInfo> getBranchBanks(@Query("cityid") int cityId,
                                                       @Query("headbankid") int headBankId,
                                                       @Query("keyword") String keyword);
}
