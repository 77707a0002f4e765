/*
 * Runs start-up setup in a fixed order from init. It picks the server from a stored manual choice,
 * sets up Retrofit and OkHttp with an error handler and default headers, and starts Fresco on the
 * OkHttp client from NetworkConfig. It then starts crash reporting and Umeng analytics, and
 * finally starts AsyncInitService. The constructor stores its Context in a static field that the
 * static helpers such as configureServerType read, so an instance must be built before they are
 * called.
 */
package com.cyrabex.qyb.app;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.backends.okhttp3.OkHttpImagePipelineConfigFactory;
import com.cyrabex.essential.exception.ErrorReporter;
import com.cyrabex.essential.network.NetworkConfig;
import com.cyrabex.essential.network.RetrofitCreator;
import com.cyrabex.essential.network.RetrofitErrorHandler;
import com.cyrabex.essential.network.cookie.HeaderListBuilder;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.util.AppInfo;
import com.cyrabex.qyb.app.util.ServerConfig;
import com.cyrabex.qyb.app.common.CrashReporter;
import com.cyrabex.qyb.app.init.AsyncInitService;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhy.http.okhttp.OkHttpUtils;

import common.log.Logger;

public class MerchantEnvironment {
    private static Context context;
    private static RetrofitErrorHandler errorHandler;

    public MerchantEnvironment(Context context) {
        // Writes the static field, so a later instance replaces the context seen by every static
        // helper.
        this.context = context;
    }

    public void init() {
        ErrorReporter.log("MerchantEnvironment", "appInit in application onCreate");
        initReserved(context);
        configureServerType();
        initPush(context);
        initNetwork(context);
        initFresco(context);
        initAnalytics(context);
        initPlaceholder();
        startAsyncInitService();
    }

    private void startAsyncInitService() {
        Intent intent = new Intent();
        intent.setClass(context, AsyncInitService.class);
        context.startService(intent);
    }


    private void initPlaceholder() {
    }

    public static void configureServerType() {
        //初始化的时候从certificatesStore got server config
        int serverType = DataStore.getInstance(context).getInt("server_config_manual", -1);
        if (serverType == -1) {
            //未手动设置时使用默认服务器类型
            serverType = 2;
        }

        Logger.log("current server type is %s.", serverType);
        // init calls this before initNetwork, so network setup runs after the server type is
        // chosen.
        ServerConfig.switchServer(serverType);
    }

    public static void initReserved(Context context) {

    }

    private static void initFresco(Context context) {
        Fresco.initialize(context, OkHttpImagePipelineConfigFactory
                .newBuilder(context, NetworkConfig.getInstance(context).getOkHttpClient()).build());
    }

    private static void initAnalytics(Context context) {
        CrashReporter.init(context);
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
        UMConfigure.init(context, AppInfo.getMetaData(context, "UMENG_APPKEY"), AppInfo.getChannel(context), 1,
                "");
    }

    private static void initNetwork(Context context) {
        //注入网络错误处理的接口
        errorHandler = new RetrofitErrorHandler(context);
        RetrofitCreator.init(context, errorHandler);
        RetrofitCreator.setLogEnabled(false);
        initDeviceConfig(context);
        OkHttpUtils.initClient(NetworkConfig.getInstance(context).getOkHttpClient());
    }

    public static void initDeviceConfig(Context context) {
        HeaderListBuilder headerListBuilder = new HeaderListBuilder(context);
        UserSessionManager userSessionManager = UserSessionManager.getInstance(context);
        // The session header carries the session id only when logged in, and an empty string
        // otherwise. Being public and static, this can be called again to rebuild the headers
        // after the session changes.
        RetrofitCreator.setHeaders(headerListBuilder.addSessionId(userSessionManager.isLoggedIn() ? userSessionManager.getSessionId() : "").setUserAgent(buildUserAgent(context)).build());
    }

    public static String buildUserAgent(Context context) {
        String deviceInfo = "model:" + Build.MODEL + ";release:" + Build.VERSION.RELEASE;
        String versionInfo = "version_name:v" + AppInfo.getVersionName(context) + ";"
                + "version_code:" + AppInfo.getVersionCode(context);
        String channelInfo = "channel:" + AppInfo.getChannel(context);
        // For version name 1.0, code 3, channel store, model M and release 9, this gives
        // Near-QYB-Android;version_name:v1.0;version_code:3;channel:store;model:M;release:9.
        return "Near-QYB-Android" + ";" + versionInfo + ";" + channelInfo + ";" + deviceInfo;
    }

    private static void initPush(final Context context) {
    }
}
