/*
 * Holds a path to a .cer file in a cert folder on external storage, computed once, and builds a
 * DataStore from the given context.
 */
package com.cyrabex.essential.network;

import android.content.Context;
import android.os.Environment;

import com.cyrabex.essential.storage.DataStore;

import java.io.File;

public class CertConfig {
    /**
     * Computed during class initialization, so storage is read on first use of the class.
     */
    public static final String certPath = buildCertPath();

    private static String buildCertPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator
                + "cert"
                + File.separator
                + "_.paygate.example.cer";
    }

    private Context context;
    private DataStore dataStore;

    public CertConfig(Context context) {
        this.context = context;
        dataStore = new DataStore(context);
    }
}
