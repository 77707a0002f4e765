/*
 * Builds one shared OkHttpClient lazily on first use and hands it to every caller. The client
 * keeps cookies in memory. When the platform trust manager can be obtained, it also uses sockets
 * from the platform TLS context wrapped in TlsSocketFactory.
 */
package com.cyrabex.essential.network;

import android.content.Context;

import com.cyrabex.essential.network.cookie.MemoryCookieJar;

import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.KeyStoreException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp client of the app: in-memory cookies and TLS 1.1/1.2 sockets.
 */
public class NetworkConfig {
    private static volatile NetworkConfig instance;
    private final OkHttpClient client;

    private NetworkConfig(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .cookieJar(new MemoryCookieJar());
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // If several X509 managers are returned, the last one is kept.
            for (TrustManager manager : factory.getTrustManagers()) {
                if (manager instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) manager;
                }
            }
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            // The trust manager is passed alongside the wrapped factory, as OkHttp's builder takes
            // both for a custom socket factory.
            builder.sslSocketFactory(new TlsSocketFactory(sslContext.getSocketFactory()), trustManager);
        } catch (NoSuchAlgorithmException | KeyStoreException | java.security.KeyManagementException e) {
            // Without a platform trust manager the client keeps OkHttp's own TLS set-up.
            e.printStackTrace();
        }
        client = builder.build();
    }

    /**
     * Only the first caller's context is used; later calls return the existing client whatever
     * context they pass.
     */
    public static NetworkConfig getInstance(Context context) {
        if (instance == null) {
            synchronized (NetworkConfig.class) {
                if (instance == null) {
                    instance = new NetworkConfig(context);
                }
            }
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * Returns the same client as getClient.
     */
    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
