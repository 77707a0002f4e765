package com.cyrabex.essential.data;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrabex.essential.network.NetworkConfig;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads one url into directory/fileName over the app's OkHttp client, in threadCount ranged
 * parts when the server reports the length. The listener is called on the main thread.
 */
public class Downloader {

    private final OkHttpClient client;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String url;
    private int threadCount = 1;
    private String directory;
    private String fileName;
    private DownloadListener listener;

    private volatile long total;
    private final AtomicLong received = new AtomicLong();
    private final AtomicInteger running = new AtomicInteger();
    private volatile boolean failed;
    private int lastPercent = -1;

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

    public Downloader threadCount(int threadCount) {
        this.threadCount = threadCount;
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
        try {
            new File(directory).mkdirs();
            if (threadCount > 1) {
                // The length is needed up front only to split the file into ranges.
                Response head = client.newCall(new Request.Builder().url(url).head().build()).execute();
                total = head.isSuccessful() ? Long.parseLong(head.header("Content-Length", "-1")) : -1;
                head.close();
            }
            RandomAccessFile out = new RandomAccessFile(file, "rw");
            out.setLength(0);
            out.close();
            int parts = total > 0 ? threadCount : 1;
            running.set(parts);
            long partSize = total / parts;
            for (int i = 0; i < parts; i++) {
                final long start = i * partSize;
                final long end = i == parts - 1 ? total - 1 : start + partSize - 1;
                final boolean ranged = parts > 1;
                Runnable part = new Runnable() {
                    @Override
                    public void run() {
                        downloadPart(file, start, end, ranged);
                    }
                };
                if (i == parts - 1) {
                    part.run();
                } else {
                    new Thread(part, "Downloader-" + i).start();
                }
            }
        } catch (final Exception e) {
            fail(file, e);
        }
    }

    private void downloadPart(File file, long start, long end, boolean ranged) {
        Request.Builder request = new Request.Builder().url(url);
        if (ranged) {
            request.header("Range", "bytes=" + start + "-" + end);
        }
        try (Response response = client.newCall(request.build()).execute();
             RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            if (!response.isSuccessful()) {
                throw new IOException("download failed, response code " + response.code());
            }
            if (!ranged) {
                total = response.body().contentLength();
            }
            out.seek(start);
            InputStream in = response.body().byteStream();
            byte[] buffer = new byte[8192];
            int read;
            while (!failed && (read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                progress(received.addAndGet(read));
            }
        } catch (Exception e) {
            fail(file, e);
            return;
        }
        if (running.decrementAndGet() == 0 && !failed) {
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onComplete(file);
                }
            });
        }
    }

    private synchronized void progress(long bytes) {
        if (total <= 0) {
            return;
        }
        final int percent = (int) (bytes * 100 / total);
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

    private synchronized void fail(File file, final Exception e) {
        if (failed) {
            return;
        }
        failed = true;
        file.delete();
        post(new Runnable() {
            @Override
            public void run() {
                listener.onError(e);
            }
        });
    }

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
