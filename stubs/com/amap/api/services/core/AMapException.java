// Stand-in for AMap's search SDK (not served): a failed search.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public AMapException(String message) {
        super(message);
    }

    public AMapException(String message, Throwable cause) {
        super(message, cause);
    }
}
