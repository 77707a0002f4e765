package com.cyrabex.qyb.data.entity.main;

/**
 * Payload of a successful login.
 */
public class LoginEntity {
    private String sessionid;

    public String getSessionid() {
        return sessionid;
    }
}
