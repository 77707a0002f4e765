// Stand-in for the X5 browser engine's SSL error; wraps Android's own (its text is Android's).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
