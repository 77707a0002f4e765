/*
 * Unchecked exception that passes only its message to RuntimeException.
 */
package com.cyrabex.essential.exception;

public class NearNetworkException extends RuntimeException {
    private String errorCode = "-1";
    public NearNetworkException(String message) {
        super(message);
    }
}
