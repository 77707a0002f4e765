// Stand-in for the X5 browser engine's console message type; wraps Android's own.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    String message();

    int lineNumber();

    String sourceId();
}
