// Stand-in for the QR scanner library's CaptureActivity (not served; it drives a camera): the
// create-intent call and the result extra. Without a camera it returns no scan.
package com.zzc.qrcodescan.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    /** The extra that carries the scanned text in the result intent. */
    public static final String RESULT_QRCODE = "captrue_activity_qrcode";

    public static Intent createIntent(Context context) {
        return new Intent(context, CaptureActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
