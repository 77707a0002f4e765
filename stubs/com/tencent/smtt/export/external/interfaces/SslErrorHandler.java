// Stand-in for the X5 browser engine's SSL error handler; hands on to Android's own.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {

    void cancel();
}
