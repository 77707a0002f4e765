package com.cyrabex.qyb.data.entity;

/**
 * The status part every server answer carries: respcd "0000" is success, "2100" means the request
 * had no live session; respmsg is the server's message.
 */
public class ResponseContainer {
    public static final String CODE_SUCCESS = "0000";
    public static final String CODE_NO_LOGIN = "2100";

    public String respcd;
    public String respmsg;

    public boolean isSuccess() {
        return CODE_SUCCESS.equals(respcd);
    }

    public boolean isNoLoginError() {
        return CODE_NO_LOGIN.equals(respcd);
    }
}
