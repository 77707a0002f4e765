/*
 * Unchecked exception holding an optional code and a message that it reports itself.
 */
package com.cyrabex.essential.exception;

public class RequestException extends RuntimeException {
    private String code = "";
    private String message = "";

    public RequestException(String message) {
        this.message = message;
    }

    public RequestException(String code, String message) {
        this.code = code;
        this.message = message;
    }

    /**
     * Returns its own field, because neither constructor passes the message to the superclass.
     */
    @Override
    public String getMessage() {
        return message;
    }
}
