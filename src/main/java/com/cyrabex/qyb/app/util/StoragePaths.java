/*
 * Builds path strings, without creating anything on disk, for a near-qyb folder at the external
 * storage root and for its image and apk subfolders.
 */
package com.cyrabex.qyb.app.util;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static String getAppRootDir() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "near-qyb";
    }

    public static String getImageDir() {
        return StoragePaths.getAppRootDir() + File.separator + "image";
    }

    public static String getApkDir() {
        return StoragePaths.getAppRootDir() + File.separator + "apk";
    }
}
