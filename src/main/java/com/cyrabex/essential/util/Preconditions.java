/*
 * Throws NullPointerException with the given message when the reference is null.
 */
package com.cyrabex.essential.util;

public class Preconditions {

    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }
}
