package com.cyrabex.essential.network;

import android.content.Context;

import com.cyrabex.essential.network.cookie.Header;

import java.util.ArrayList;
import java.util.List;

import retrofit.RequestInterceptor;

public class HeaderInterceptor implements RequestInterceptor {

    /**
     * volatile makes the double-checked lock publish a fully built instance.
     */
    private static volatile HeaderInterceptor instance;
    private volatile List<Header> headers = new ArrayList<>(0);

    private HeaderInterceptor() {
    }

    public void setHeaders(List<Header> headers) {
        // A new list replaces the old one, so a request being intercepted keeps the list it
        // started with. A null list throws and leaves the old headers.
        this.headers = new ArrayList<>(headers);
    }

    /* 双重检验锁 单例 */
    public static HeaderInterceptor getInstance(Context context) {
        if (instance == null) {
            synchronized (HeaderInterceptor.class) {
                if (instance == null) {
                    instance = new HeaderInterceptor();
                }
            }
        }
        return instance;
    }

    @Override
    public void intercept(RequestFacade request) {
        List<Header> list = headers;
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                Header header = list.get(i);
                // Headers are added in list order, and each entry is added even when names repeat.
                request.addHeader(header.getName(), header.getValue());
            }
        }
    }
}
