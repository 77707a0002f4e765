/*
 * Mutable holder for the logged-in user's phone, password and session id.
 */
package com.cyrabex.qyb.domain.model.user;

/**
 * The logged-in user.
 */
public class User {
    private String phone;
    private String password;
    private String sessionId;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * The password has a setter but no getter, so UserSessionManager.saveUser stores only phone
     * and session id.
     */
    public void setPassword(String password) {
        this.password = password;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }
}
