package com.cyrabex.qyb.data.repository;

import com.cyrabex.qyb.data.entity.register.BranchBankInfo;
import com.cyrabex.qyb.data.entity.register.HeadBankInfo;

import rx.Observable;

/**
 * Bank lookups. Branch banks are requested by city, head bank and keyword.
 */
public interface RegisterRepository {
    public Observable<HeadBankInfo> getHeadBanks();
    public Observable<BranchBankInfo> getBranchBanks(int cityId, int headBankId, String keyword);
}
