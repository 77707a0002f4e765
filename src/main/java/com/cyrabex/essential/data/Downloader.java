/*
 * Fetches one url into a file on a background thread and reports progress, completion or failure
 * through a listener on the main thread. Callers chain url, directory, fileName and listener, then
 * call start. The download reads those fields only when its thread runs, so all three values must
 * be set before start.
 */
package com.cyrabex.essential.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrabex.essential.network.NetworkConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one url into directory/fileName over the app's OkHttp client with one plain GET. The
 * listener is called on the main thread.
 */
public class Downloader {

    private final OkHttpClient client;
    /**
     * Bound to the main looper, so every listener call sent through post runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private String directory;
    private String fileName;
    private DownloadListener listener;

    private Downloader(Context context) {
        client = NetworkConfig.getInstance(context.getApplicationContext()).getOkHttpClient();
    }

    public static Downloader create(Context context) {
        return new Downloader(context);
    }

    public Downloader url(String url) {
        this.url = url;
        return this;
    }

    /**
     * The download is one request whatever the count.
     */
    public Downloader threadCount(int threadCount) {
        return this;
    }

    public Downloader directory(String directory) {
        this.directory = directory;
        return this;
    }

    public Downloader fileName(String fileName) {
        this.fileName = fileName;
        return this;
    }

    public Downloader listener(DownloadListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }, "Downloader").start();
    }

    private void download() {
        final File file = new File(directory, fileName);
        // The folder is created before the output stream opens, because FileOutputStream fails
        // when the parent is missing.
        new File(directory).mkdirs();
        // Both resources close when the block exits, so the file is fully written and the response
        // released before onComplete is posted.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute();
             OutputStream out = new FileOutputStream(file)) {
            // A non-2xx status becomes an exception so it takes the same path as a network
            // failure: the file created so far is deleted and onError is posted.
            if (!response.isSuccessful()) {
                throw new IOException("download failed, response code " + response.code());
            }
            long total = response.body().contentLength();
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            long received = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                received += read;
                // Percent comes from bytes received, e.g. 3,000 of 12,000 gives 25. With no known
                // length it stays at lastPercent, so no progress is posted; posting only on change
                // keeps callbacks to at most one per percent.
                final int percent = total > 0 ? (int) (received * 100 / total) : lastPercent;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
            }
        } catch (final Exception e) {
            file.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(e);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(file);
            }
        });
    }

    /**
     * Skips posting when no listener was set, so a download without a listener runs silently.
     */
    private void post(Runnable runnable) {
        if (listener != null) {
            mainHandler.post(runnable);
        }
    }

    public interface DownloadListener {
        void onProgress(int progress);

        void onComplete(File path);

        void onError(Exception e);

        void onStop();
    }
}
