/*
 * Runs the X5 web environment setup from an IntentService, whose onHandleIntent runs on a worker
 * thread. Each intent it receives starts QbSdk initialization with a callback that only logs when
 * the core and the view layer finish.
 */
package com.cyrabex.qyb.app.init;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import common.log.Logger;

import com.tencent.smtt.sdk.QbSdk;

public class AsyncInitService extends IntentService {

    public AsyncInitService() {
        super("AsyncInitService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.info("start async init service...");
        initX5();
    }

    private void initX5() {
        QbSdk.PreInitCallback callback = new QbSdk.PreInitCallback() {
            @Override
            public void onCoreInitFinished() {
                Logger.info("Qbsdk core init finished!");
            }

            @Override
            public void onViewInitFinished(boolean isX5) {
                Logger.info("Qbsdk view init finished : %b", isX5);
            }
        };
        // Passes the application context because the service stops itself once no intents remain.
        QbSdk.initX5Environment(this.getApplicationContext(), callback);
    }
}
