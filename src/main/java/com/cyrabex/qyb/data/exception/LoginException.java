package com.cyrabex.qyb.data.exception;

/**
 * The server answered that the request has no live session.
 */
public class LoginException extends RuntimeException {
    public LoginException(String message) {
        super(message);
    }
}
