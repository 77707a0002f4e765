/*
 * Runs a web-bundle update as a chain of callbacks. updateWithProgressDialog shows a
 * non-cancelable dialog and starts a Downloader; the download's completion starts an unzip thread;
 * the outcome dismisses the dialog and reaches the listener. progressDialog and listener are
 * instance state shared by every step, so a new update or a cancel replaces them for any update
 * still running. Every listener call except onStart arrives through a post to the main thread.
 */
package com.cyrabex.essential.hybrid.update;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.cyrabex.essential.R;
import com.cyrabex.essential.data.Downloader;
import com.cyrabex.essential.hybrid.HybridUpdateValue;
import com.cyrabex.essential.util.FileUtils;
import com.cyrabex.essential.widget.dialog.ProgressLineDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Downloads the web-component zip with a progress dialog and unpacks it into the qyb_web folder
 * under the hybrid root, reporting each step to an UpdateListener.
 */
public class WebProUpdateManager {

    /**
     * Codes passed to onError: 1 when the download fails, 2 when unpacking fails.
     */
    public static final int ERROR_DOWNLOAD = 1;
    public static final int ERROR_UNZIP = 2;

    private static final String WEB_FOLDER = "qyb_web";

    /**
     * Volatile so the double-checked lock in getInstance publishes a fully built instance.
     */
    private static volatile WebProUpdateManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private ProgressLineDialog.Builder progressDialog;
    private UpdateListener listener;

    private WebProUpdateManager() {
    }

    public static WebProUpdateManager getInstance() {
        if (instance == null) {
            synchronized (WebProUpdateManager.class) {
                if (instance == null) {
                    instance = new WebProUpdateManager();
                }
            }
        }
        return instance;
    }

    public void updateWithProgressDialog(Activity activity, String zipUrl, UpdateListener updateListener) {
        // Overwrites any earlier listener, so only the latest caller hears about later events.
        listener = updateListener;
        progressDialog = new ProgressLineDialog.Builder()
                .setMessage(activity.getString(R.string.web_update_downloading));
        Dialog dialog = progressDialog.create(activity);
        dialog.setCancelable(false);
        dialog.show();
        progressDialog.setProgress(0f);
        progressDialog.startAnimation();

        final Context context = activity.getApplicationContext();
        final String rootPath = HybridUpdateValue.getHybridRootPath(context);
        listener.onStart();
        // threadCount has no effect in Downloader. The zip goes to rootPath/qyb_web.zip and is
        // unpacked beside it into rootPath/qyb_web.
        Downloader.create(context).url(zipUrl).threadCount(1).directory(rootPath)
                .fileName(WEB_FOLDER + ".zip").listener(new Downloader.DownloadListener() {
                    @Override
                    public void onProgress(int progress) {
                        if (progressDialog != null) {
                            // Downloader percents become fractions here, e.g. 40 gives 0.4f; the
                            // null check covers a dialog already dismissed by cancel or by an
                            // error.
                            progressDialog.setProgress(progress / 100f);
                        }
                        if (listener != null) {
                            listener.onDownloading(progress / 100f);
                        }
                    }

                    @Override
                    public void onComplete(File path) {
                        if (listener != null) {
                            listener.onUnzip();
                        }
                        unzipInBackground(path, new File(rootPath, WEB_FOLDER));
                    }

                    @Override
                    public void onError(Exception e) {
                        reportError(ERROR_DOWNLOAD, String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onStop() {
                    }
                }).start();
    }

    /**
     * Deleting and unpacking run off the main thread; only the result is posted back, because the
     * dialog and listener are touched on the main thread.
     */
    private void unzipInBackground(final File zip, final File folder) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The old folder is removed first, so files missing from the new bundle do not
                    // linger.
                    FileUtils.deleteDirectory(folder);
                    unzip(zip, folder);
                    // The zip is removed only after a full unpack; on failure it stays in the root
                    // folder.
                    zip.delete();
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            if (listener != null) {
                                listener.onFinish(folder.getAbsolutePath());
                            }
                        }
                    });
                } catch (final IOException e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            reportError(ERROR_UNZIP, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "WebProUnzip").start();
    }

    private static void unzip(File zip, File folder) throws IOException {
        try (ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(folder, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Parent folders are made for each file because a zip need not list a folder entry
                // before its files, or at all.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int read;
                    // ZipInputStream reports -1 at the end of the current entry, so this loop
                    // copies one entry only.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        }
    }

    private void reportError(int errorCode, String errorMsg) {
        dismissDialog();
        if (listener != null) {
            listener.onError(errorCode, errorMsg);
        }
    }

    /**
     * Nulling the field makes a second dismiss do nothing and stops onProgress from updating the
     * dialog.
     */
    private void dismissDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Closes the progress dialog and stops reporting to the listener of the last update.
     */
    public void cancel() {
        // Download and unzip threads already running keep going; with both fields null, their
        // results reach no one.
        dismissDialog();
        listener = null;
    }

    public interface UpdateListener {
        void onStart();

        void onDownloading(float percent);

        void onUnzip();

        void onFinish(String dir);

        void onError(int errorCode, String errorMsg);
    }
}
