/*
 * Builds Retrofit RestAdapters over a shared OkHttp client and turns them into service proxies.
 * Static state set at app start (context, error handler, log flag, headers) feeds each new
 * instance. init must run first, or the constructor and getErrorHandler throw. The constructor
 * copies the static header list into the singleton HeaderInterceptor, takes the client from
 * NetworkConfig, and picks full or no logging, with log lines sent to ErrorReporter. createService
 * then makes proxies from that adapter.
 */
package com.cyrabex.essential.network;

import android.content.Context;

import com.cyrabex.essential.exception.ErrorReporter;
import com.cyrabex.essential.network.cookie.Header;

import java.util.ArrayList;
import java.util.List;

import com.jakewharton.retrofit.Ok3Client;

import okhttp3.OkHttpClient;

import retrofit.ErrorHandler;
import retrofit.RestAdapter;

/**
 * 创建 retrofit api
 */
public class RetrofitCreator {
    private RestAdapter restAdapter;
    private static Context appContext = null;
    private static RetrofitErrorHandler errorHandler;
    private static boolean logEnabled = false;
    private static NetworkConfig clientProvider;
    /**
     * Changed in place by setHeaders; the interceptor sees changes only when the next
     * RetrofitCreator is constructed.
     */
    private static List<Header> headers = new ArrayList<>(0);


    /**
     * app 全局初始化，application onCreate 中本方法时调用
     *
     * @param context      上下文
     * @param errorHandler 针对retrofit新增加的的错误信息处理
     */
    public static void init(Context context, RetrofitErrorHandler errorHandler) {
        appContext = context;
        RetrofitCreator.errorHandler = errorHandler;
    }

    /**
     * 设置是否将网络数据打印到Log上
     *
     * @param enabled
     */
    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    /**
     * Clears before adding, so a null list leaves the headers empty before addAll throws.
     */
    public static void setHeaders(List<Header> headers) {
        RetrofitCreator.headers.clear();
        RetrofitCreator.headers.addAll(headers);
    }

    /**
     * Returns the live list, not a copy, so edits by callers change what the next constructor
     * passes on.
     */
    public static List<Header> getHeaders() {
        return headers;
    }

    public static ErrorHandler getErrorHandler() {
        if (appContext == null) {
            throw new RuntimeException("Context can not be null!");
        }

        // Builds a default handler only when init was given null; the constructor takes its own
        // handler and does not read this one.
        if (errorHandler == null) {
            errorHandler = new RetrofitErrorHandler(appContext);
        }
        return errorHandler;
    }

    /**
     * 创建 Retrofit Service，每个 Service 必须是一个接口，并且必须是被 {@link retrofit.http.RestMethod} 修饰的方法
     *
     * @param endpoint Retrofit Api Endpoint
     */
    public RetrofitCreator(String endpoint, ErrorHandler errorHandler) {
        if (appContext == null) {
            throw new RuntimeException("please call init method in application onCreate method when application create");
        }

        HeaderInterceptor headerInterceptor = HeaderInterceptor.getInstance(appContext);
        headerInterceptor.setHeaders(headers);

        clientProvider = NetworkConfig.getInstance(appContext);
        OkHttpClient client = clientProvider.getClient();

        RestAdapter.Log logger = new RestAdapter.Log() {
            @Override
            public void log(String msg) {
                ErrorReporter.log("HRetrofitCreator", msg);
            }
        };

        if (logEnabled) {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(endpoint)
                    .setRequestInterceptor(headerInterceptor)
                    .setErrorHandler(errorHandler)
                    .setClient(new Ok3Client(client))
                    .setLogLevel(RestAdapter.LogLevel.FULL)
                    .setLog(logger)
                    .build();
        } else {
            restAdapter = new RestAdapter.Builder()
                    .setEndpoint(endpoint)
                    .setRequestInterceptor(headerInterceptor)
                    .setErrorHandler(errorHandler)
                    .setClient(new Ok3Client(client))
                    .setLogLevel(RestAdapter.LogLevel.NONE)
                    .build();
        }
    }

    public <T> T createService(Class<T> service) {
        return restAdapter.create(service);
    }
}
