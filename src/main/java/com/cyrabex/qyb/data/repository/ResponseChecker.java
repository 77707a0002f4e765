package com.cyrabex.qyb.data.repository;

import com.cyrabex.essential.exception.RequestException;
import com.cyrabex.qyb.data.entity.ResponseContainer;
import com.cyrabex.qyb.data.exception.LoginException;

import rx.Subscriber;

/**
 * A successful response passes through untouched. Every failure ends in an exception.
 */
public class ResponseChecker {
    public void checkResponse(Subscriber subscriber, ResponseContainer responseWrapper){
        // A login failure throws LoginException. Any other failure throws RequestException
        // carrying respcd and respmsg. The observable hands the exception to the subscriber as
        // its one error.
        if(!responseWrapper.isSuccess()){
            if(responseWrapper.isNoLoginError()){
                throw new LoginException(responseWrapper.respmsg);
            }else{
                throw new RequestException(responseWrapper.respcd, responseWrapper.respmsg);
            }
        }
    }
}
