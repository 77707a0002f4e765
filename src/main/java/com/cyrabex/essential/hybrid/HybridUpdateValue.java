package com.cyrabex.essential.hybrid;

import android.content.Context;

import java.io.File;

/**
 *<p>Hybrid 离线包的存放位置</p>
 */
public class HybridUpdateValue {

    private static final String HYBRID_DIR = "hybrid";

    /** The folder the downloaded web bundle is unpacked into. */
    public static String getHybridRootPath(Context context) {
        return context.getFilesDir().getAbsolutePath() + File.separator + HYBRID_DIR;
    }
}
