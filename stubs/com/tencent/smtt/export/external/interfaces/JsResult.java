// Stand-in for the X5 browser engine's JavaScript dialog result; hands on to Android's own.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {

    void cancel();

    void confirm();
}
