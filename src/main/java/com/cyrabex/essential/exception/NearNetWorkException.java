package com.cyrabex.essential.exception;

/**
 * Unchecked, so callers need not declare it; only the message is passed to the superclass.
 */
public class NearNetWorkException extends RuntimeException {
    private String errorCode = "-1";
    public NearNetWorkException(String message) {
        super(message);
    }
}
