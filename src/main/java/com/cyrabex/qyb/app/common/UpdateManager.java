/*
 * Decides from server update info whether a new APK is needed, downloads it, checks its MD5 and
 * opens it with the system package installer. A singleton holds the application context from init,
 * the in-flight download flag and the progress notification builder, so init must run before any
 * other method. checkUpdate and checkUpdateWithListener record the need-update flag, look for an
 * earlier download whose path is kept in DataStore, and then show an install dialog or an update
 * dialog, or start a download. DownloadCallback reports progress in a modal dialog when installing
 * automatically, or in a notification otherwise; on success it launches the installer or posts an
 * install notification.
 */
package com.cyrabex.qyb.app.common;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.data.Downloader;
import com.cyrabex.essential.util.FileUtils;
import com.cyrabex.essential.util.NetworkUtils;
import com.cyrabex.essential.util.ToastUtils;
import com.cyrabex.essential.widget.dialog.ProgressLineDialog;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.util.StoragePaths;
import com.cyrabex.qyb.module.main.model.InitResult.UpdateInfo;
import com.cyrabex.qyb.ui.update.UpdateDialog;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;

/**
 * 检查、下载并安装新版本
 */
public class UpdateManager {
    /**
     * The install notification posts under id 100, so cancelling this id removes only the progress
     * notification.
     */
    private static final int PROGRESS_NOTIFICATION_ID = 101;
    /**
     * Application context set by init; every method that shows text, dialogs or notifications or
     * reads DataStore dereferences it.
     */
    private Context context;
    /**
     * Non-null only while a background download's progress notification is showing; dialog-mode
     * downloads leave it null.
     */
    private NotificationCompat.Builder progressBuilder;
    private SoftReference<Bitmap> iconCache;
    private NotificationManager notificationManager;

    private UpdateManager() {
    }

    private static UpdateManager instance;
    private ArrayList<UpdateStateListener> listeners;
    /**
     * Guards against a second concurrent download; set in downloadApk and reset by each terminal
     * callback in DownloadCallback.
     */
    private boolean downloading = false;

    /**
     * Lazily creates the single instance, checking null again inside the class lock before
     * constructing it.
     */
    public static UpdateManager getInstance() {
        if (instance == null) {
            synchronized (UpdateManager.class) {
                if (instance == null) {
                    instance = new UpdateManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // Keeps the application context rather than the caller's, so the singleton does not hold
        // on to an Activity.
        this.context = context.getApplicationContext();
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Entry point for automatic checks: with no update needed it only runs the stored-APK lookup,
     * otherwise the update status picks the prompt.
     */
    public void checkUpdate(Activity activity, UpdateInfo updateInfo) {
        if (updateInfo != null) {
            if (!saveNeedUpdate(updateInfo)) {
                getDownloadedApk(updateInfo);
            } else {
                handleUpdateType(activity, updateInfo);
            }
        }
    }

    /**
     * app更新需要更新的标识
     */
    private boolean saveNeedUpdate(UpdateInfo updateInfo) {
        // Any status other than 0 counts as needing an update, e.g. 0 gives false while 1 or 2
        // give true; the flag is persisted and pushed to listeners on every call.
        boolean needUpdate = updateInfo.getUpdateStatus() != 0;
        DataStore.getInstance(this.context).putBoolean("need_update", needUpdate);
        notifyNeedUpdateListeners(needUpdate);
        return needUpdate;
    }

    /**
     * 处理当前的升级方式
     */
    private void handleUpdateType(Activity activity, UpdateInfo updateInfo) {
        // Status 1 gets dismissible prompts, status 2 gets prompts without a cancel button, and
        // any other value shows nothing.
        int updateType = updateInfo.getUpdateStatus();
        File path = getDownloadedApk(updateInfo);
        switch (updateType) {
            //有升级
            case 1:
                if (path != null) { // 已下载
                    promptInstall(activity, updateInfo, path, false);
                } else { // 没下载
                    promptUpdateOrDownload(activity, updateInfo);
                }
                break;
            //强制升级
            case 2:
                if (path != null) { // 已下载
                    promptInstall(activity, updateInfo, path, true); // 进入安装
                } else { // 没下载
                    // Only reached when no verified APK is stored; confirming downloads with
                    // auto-install and a blocking progress dialog.
                    showForcedUpdateDialog(activity, updateInfo);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示强制更新对话框
     */
    private void showForcedUpdateDialog(final Activity activity, final UpdateInfo updateInfo) {
        UpdateDialog.Builder.UpdateListener updateListener = new UpdateDialog.Builder.UpdateListener() {
            @Override
            public void onConfirm() {
                downloadAfterConfirm(activity, updateInfo);
            }

            @Override
            public void onCancel() {
            }
        };
        String submitText = this.context.getString(R.string.btn_update_now);
        String cancelText = this.context.getString(R.string.btn_no_update);
        // Cancel is hidden, and showUpdateDialog makes the dialog non-cancelable, so the user can
        // only confirm.
        showUpdateDialog(activity, updateInfo, submitText, cancelText, "", true, false,
                updateListener);
    }

    /**
     * Tries the quietest option first: an already-downloaded APK gets an install notification,
     * Wi-Fi starts a background download, and otherwise, when confirm is true, the user is asked
     * through checkUpdateWithListener.
     */
    private void promptUpdate(Activity activity, UpdateInfo updateInfo, boolean confirm) {
        File path = getDownloadedApk(updateInfo);
        if (path != null) {
            installOrNotify(updateInfo, false, path);
        } else {
            if (NetworkUtils.isWifiConnected(this.context)) {
                downloadApk(activity, updateInfo, false);
            } else {
                if (confirm) {
                    // Passing a null listener is allowed because the dialog callbacks check for
                    // null before forwarding.
                    checkUpdateWithListener(activity, updateInfo, null);
                }
            }
        }
    }

    private void promptUpdateOrDownload(Activity activity, UpdateInfo updateInfo) {
        promptUpdate(activity, updateInfo, true);
    }

    /**
     * Manual check that always gives feedback: a toast when no update is needed, an install prompt
     * when a verified APK exists, or an update dialog with both buttons.
     */
    public void checkUpdateWithListener(final Activity activity, final UpdateInfo updateInfo,
            final UpdateDialog.Builder.UpdateListener listener) {
        if (updateInfo != null) {
            if (!saveNeedUpdate(updateInfo)) {
                ToastUtils.showToast(this.context, this.context.getString(R.string.not_need_update));
                getDownloadedApk(updateInfo);
            } else {
                File path = getDownloadedApk(updateInfo);
                if (path != null) {
                    // Re-saves the path of the APK that was just verified before the install
                    // prompt is shown.
                    saveApkPath(updateInfo, path.getAbsolutePath());
                    promptInstall(activity, updateInfo, path, false);
                } else {
                    UpdateDialog.Builder.UpdateListener updateListener = new UpdateDialog.Builder.UpdateListener() {
                        @Override
                        public void onConfirm() {
                            // The download starts before the caller's listener runs; it goes to
                            // the background with a notification because autoInstall is false.
                            downloadApk(activity, updateInfo, false);
                            if (listener != null) {
                                listener.onConfirm();
                            }
                        }

                        @Override
                        public void onCancel() {
                            if (listener != null) {
                                listener.onCancel();
                            }
                        }
                    };
                    String submitText = this.context.getString(R.string.btn_update_now);
                    String cancelText = this.context.getString(R.string.btn_no_update);
                    showUpdateDialog(activity, updateInfo, submitText, cancelText, "", true, true,
                            updateListener);
                }
            }
        }
    }

    private void downloadAfterConfirm(Activity activity, UpdateInfo updateInfo) {
        downloadApk(activity, updateInfo, true);
    }

    /**
     * fileName is passed straight to the dialog builder; the update prompts pass an empty string,
     * while the install prompt passes its install text.
     */
    private void showUpdateDialog(Activity activity, UpdateInfo updateInfo, String submitText,
                                  String cancelText, String fileName, boolean confirmVisible, boolean cancelVisible,
                                  UpdateDialog.Builder.UpdateListener updateListener) {
        String updateDesc = updateInfo.getUpdateDesc();
        String[] messages = null;
        if (!TextUtils.isEmpty(updateDesc)) {
            // The regex matches a literal backslash followed by n, not a real newline, so each
            // such sequence in the description starts a new message line.
            messages = updateDesc.split("\\\\n");
        }
        String version = updateInfo.getLastVersion();
        String updateVersion = "";
        if (!TextUtils.isEmpty(version)) {
            // Adds a prefix for display, e.g. version 2.1 becomes "V 2.1"; with no version the
            // dialog gets an empty string.
            updateVersion = "V " + version;
        }
        Dialog dialog =
                new UpdateDialog.Builder().setFileName(fileName).setTitle(this.context.getString(R.string.update_dialog_title))
                                          .setConfirmText(submitText).setCancelText(cancelText).setMessages(messages)
                                          .setVersion(updateVersion).setConfirmVisible(confirmVisible).setCancelVisible(cancelVisible)
                                          .setListener(updateListener).build(activity);
        // Back and outside taps cannot dismiss the dialog, so it closes only through its buttons.
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * autoInstall picks the whole flow: true shows a modal progress dialog and launches the
     * installer when done, false shows a progress notification and posts an install notification
     * when done.
     */
    private void downloadApk(final Activity activity, final UpdateInfo updateInfo, boolean autoInstall) {
        String apkUrl = updateInfo.getPackageUrl();
        if (TextUtils.isEmpty(apkUrl)) {
            ToastUtils.showToast(this.context, this.context.getString(R.string.download_failed));
            return;
        }
        // A call made while a download is running returns without any feedback.
        if (downloading) {
            return;
        }
        downloading = true;
        String state = Environment.getExternalStorageState();
        // Uses the app's APK directory when external storage is mounted, otherwise falls back to
        // the activity's internal cache directory.
        String folder =
                state.equals(Environment.MEDIA_MOUNTED) ? StoragePaths.getApkDir() : activity.getCacheDir().getAbsolutePath();
        ProgressLineDialog.Builder progressDialog = null;
        if (autoInstall) {
            progressDialog = showDownloadingDialog(activity);
            progressDialog.setProgress(0.0f);
            progressDialog.startAnimation(); // 开始滚动
        } else {
            showDownloadNotification();
        }
        String md5 = updateInfo.getPackageMd5();
        String fileName;
        if (TextUtils.isEmpty(md5)) {
            // Without an MD5 the name is the fixed prefix plus the version; getDownloadedApk
            // rebuilds this exact name to recognise the file later.
            fileName = "near_merchant" + updateInfo.getLastVersion();
        } else {
            fileName = md5;
        }
        DownloadCallback callback = new DownloadCallback();
        callback.setAutoInstall(autoInstall);
        callback.setUpdateInfo(updateInfo);
        callback.setProgressDialog(progressDialog);
        Downloader.create(this.context).url(apkUrl).threadCount(1).directory(folder)
                  .fileName(fileName + apkUrl.substring(apkUrl.lastIndexOf(".")))
                  .listener(callback).start();
    }

    /**
     * One instance per download; it carries the progress dialog, update info and install mode that
     * the outer methods hand it before start.
     */
    private final class DownloadCallback implements Downloader.DownloadListener {
        private ProgressLineDialog.Builder progressDialog;

        private UpdateInfo updateInfo;
        private boolean autoInstall = false;
        /**
         * Counts progress callbacks so that only every other one updates the UI.
         */
        private int callCount = 0;

        public void setProgressDialog(ProgressLineDialog.Builder progressDialog) {
            this.progressDialog = progressDialog;
        }

        public void setUpdateInfo(UpdateInfo updateInfo) {
            this.updateInfo = updateInfo;
        }

        void setAutoInstall(boolean autoInstall) {
            this.autoInstall = autoInstall;
        }

        @Override
        public void onProgress(int progress) {
            // Post-increment makes calls 0, 2, 4 and so on pass, so the first update always shows;
            // a progress of 45 moves the dialog bar to 0.45.
            if (callCount++ % 2 == 0) {
                if (progressDialog != null) {
                    progressDialog.setProgress(progress * 1f / 100); // 进度条滚动
                }
                updateDownloadProgress(progress);
            }
        }

        @Override
        public void onComplete(File path) {
            // UI and the downloading flag are cleared before the file is checked, so a failed
            // check still leaves a new download possible.
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            cancelDownloadNotification();
            downloading = false;
            if (path == null) {
                ToastUtils.showToast(context, context.getString(R.string.download_failed));
                return;
            }
            try {
                // 校验
                String md5 = updateInfo.getPackageMd5();
                // With no MD5 from the server the file is installed without any check.
                if (TextUtils.isEmpty(md5)) {
                    installOrNotify(updateInfo, autoInstall, path);
                    return;
                }
                // A mismatch deletes the file and clears the stored path, so a later check will
                // not offer the corrupt APK.
                if (!checkFileMd5(md5, path)) {
                    deleteApkFile(path);
                    ToastUtils.showToast(context, context.getString(R.string.file_check_err));
                    return;
                }
                installOrNotify(updateInfo, autoInstall, path);
            } catch (Exception e) {
                e.printStackTrace();
                deleteApkFile(path);
                ToastUtils.showToast(context, context.getString(R.string.download_failed));
            }
        }

        @Override
        public void onError(Exception e) {
            e.printStackTrace();
            ToastUtils.showToast(context, context.getString(R.string.download_failed));
            if (progressDialog != null) {
                progressDialog.dismiss();
                progressDialog = null;
            }
            cancelDownloadNotification();
            // Resetting the flag lets the user retry; no file is deleted here.
            downloading = false;
        }

        @Override
        public void onStop() {
            // Stopping only clears the flag; the progress dialog and notification are left as they
            // are.
            downloading = false;
        }

    }

    /**
     * 显示安装的Notification
     */
    private void showInstallNotification(File path) {
        try {
            String title = context.getString(R.string.app_name);
            String content = context.getString(R.string.downloaded_new_version);
            // The launcher bitmap is decoded again when the cache is empty, the soft reference was
            // cleared or the bitmap was recycled.
            if (iconCache == null || iconCache.get() == null || iconCache.get().isRecycled()) {
                iconCache =
                        new SoftReference<Bitmap>(BitmapFactory.decodeResource(context.getResources(),
                                R.mipmap.ic_launcher));
            }
            // Builds the intent without launching it; the installer opens only when the user taps
            // the notification.
            Intent install = buildInstallIntent(path, false);
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 0, install, PendingIntent.FLAG_UPDATE_CURRENT);
            Notification notification = new NotificationCompat.Builder(context).setSmallIcon(R.mipmap.ic_launcher)
                                                                               .setLargeIcon(iconCache.get())
                                                                               .setContentTitle(title)
                                                                               .setContentText(content)
                                                                               .setContentIntent(pendingIntent)
                                                                               .setTicker(content)
                                                                               .setShowWhen(true)
                                                                               .setAutoCancel(true)
                                                                               .build();

            // Adds the default sound and vibration to the flags the builder already set.
            notification.defaults |= Notification.DEFAULT_SOUND;
            notification.defaults |= Notification.DEFAULT_VIBRATE;
            notificationManager.notify(100, notification);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示下载通知
     */
    private void showDownloadNotification() {
        // 创建新的Builder
        progressBuilder = new NotificationCompat.Builder(context);
        // 设置属性
        progressBuilder.setWhen(System.currentTimeMillis()).setSmallIcon(R.mipmap.ic_launcher).setOnlyAlertOnce(true);
        // 设置标题内容
        progressBuilder.setContentTitle(context.getString(R.string.app_name))
                       .setContentText(context.getString(R.string.download_progress))
                       .setTicker(context.getString(R.string.update_version));
        // 设置进度值，max设置为100，（progress，false）代表是否为不确定进度值
        progressBuilder.setProgress(100, 0, false);
        // 显示Notification
        notificationManager.notify(PROGRESS_NOTIFICATION_ID, progressBuilder.build());
    }

    /**
     * 更新下载进度
     */
    private void updateDownloadProgress(int progress) {
        // Does nothing in dialog mode or after the notification has been cancelled, since the
        // builder is null then.
        if (progressBuilder != null) {
            progressBuilder.setProgress(100, progress, false);
            // Appends the percent to the base text, e.g. 45 gives "<download progress text> 45%".
            progressBuilder.setContentText(context.getString(R.string.download_progress) + " " + progress + "%");
            notificationManager.notify(PROGRESS_NOTIFICATION_ID, progressBuilder.build());
        }
    }

    private void cancelDownloadNotification() {
        // Clearing the builder after cancelling makes later progress callbacks no-ops instead of
        // showing the notification again.
        if (progressBuilder != null) {
            notificationManager.cancel(PROGRESS_NOTIFICATION_ID);
            progressBuilder = null;
        }
    }

    /**
     * 提示安装
     */
    public void promptInstall(final Activity activity, final UpdateInfo updateInfo,
                              final File path, boolean forced) {
        UpdateDialog.Builder.UpdateListener updateListener = new UpdateDialog.Builder.UpdateListener() {
            @Override
            public void onConfirm() {
                startInstallIntent(path);
            }

            @Override
            public void onCancel() {
            }
        };
        String submitText = this.context.getString(R.string.btn_install_now);
        String cancelText = this.context.getString(R.string.btn_no_install);
        String fileText = this.context.getString(R.string.install_new_version);
        // A forced install hides the cancel button, so with the non-cancelable dialog the only way
        // out is to install.
        showUpdateDialog(activity, updateInfo, submitText, cancelText, fileText, true, !forced,
                updateListener);
    }

    /**
     * 展示进度等待
     */
    private ProgressLineDialog.Builder showDownloadingDialog(Activity activity) {
        ProgressLineDialog.Builder builder =
                new ProgressLineDialog.Builder().setMessage(this.context.getString(R.string.downloading_new_version));
        // 创建
        Dialog dialog = builder.create(activity);
        dialog.setCancelable(false);
        dialog.show();
        // Returns the builder rather than the dialog so the callback can update the progress bar
        // and dismiss it.
        return builder;
    }

    /**
     * 检查是否已经下载该版本的APK
     *
     * @param updateInfo 更新信息
     * @return 已下载的APK路径或null
     */
    public File getDownloadedApk(UpdateInfo updateInfo) {
        // Result stays null unless a stored file exists, an update is needed and the file matches
        // the expected MD5 or the versioned name.
        File apkFile = null;
        File storedApk = null;
        try {
            // 从存储取出路径
            String path = DataStore.getInstance(this.context.getApplicationContext()).getString("apk_file_path", "");
            storedApk = new File(path);
            // saveNeedUpdate runs here too, so each lookup with a stored file also persists the
            // flag and notifies listeners.
            if (storedApk.exists() && saveNeedUpdate(updateInfo)) {
                // 检查md5是否匹配；没有md5时只认按这个版本命名的下载文件
                String md5 = updateInfo.getPackageMd5();
                if (TextUtils.isEmpty(md5)) {
                    String apkUrl = updateInfo.getPackageUrl();
                    if (storedApk.getName().equals("near_merchant" + updateInfo.getLastVersion()
                            + apkUrl.substring(apkUrl.lastIndexOf(".")))) {
                        apkFile = storedApk;
                    }
                } else if (checkFileMd5(md5, storedApk)) {
                    apkFile = storedApk;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On any error the stored file is deleted and the saved path cleared, so the next
            // lookup starts fresh.
            deleteApkFile(storedApk);
        }
        return apkFile;
    }

    /**
     * 构造安装的Intent
     */
    public Intent buildInstallIntent(File path, boolean isStart) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the intent is started from the application context, not from
        // an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setDataAndType(Uri.parse("file://" + path.toString()),
                "application/vnd.android.package-archive");
        if (isStart) {
            context.startActivity(intent);
        }
        return intent;
    }

    /**
     * 启动安装页面
     *
     * @param path APK文件
     */
    private Intent startInstallIntent(File path) {
        return buildInstallIntent(path, true);
    }

    private void saveApkPath(UpdateInfo updateInfo, String path) {
        // Writes the key that getDownloadedApk reads; an empty string is written when a file is
        // deleted.
        DataStore.getInstance(this.context).putString("apk_file_path", path);
    }

    /**
     * 检查文件MD5
     */
    private boolean checkFileMd5(String md5, File file) throws Exception {
        String md5Hex = FileUtils.getFileMd5(file);
        // Comparison ignores case, so an upper-case server hash still matches a lower-case
        // computed one; errors from hashing go to the caller.
        return md5.equalsIgnoreCase(md5Hex);
    }

    /**
     * 下载完成后，安装或者显示安装通知
     */
    private void installOrNotify(UpdateInfo updateInfo, boolean autoInstall, File path) {
        // The path is saved before installing so a later check finds this APK instead of
        // downloading it again.
        saveApkPath(updateInfo, path.getAbsolutePath());
        if (autoInstall) {
            startInstallIntent(path);
        } else {
            showInstallNotification(path);
        }
    }

    /**
     * 删除文件
     */
    private void deleteApkFile(File file) {
        // The stored path is cleared even when the file is null or already gone.
        saveApkPath(null, "");
        if (file != null && file.exists()) {
            // Renames the file with a millisecond suffix, then deletes the renamed copy.
            File renamedFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(renamedFile);
            renamedFile.delete();
        }
    }

    /**
     * Receives the need-update flag each time saveNeedUpdate runs.
     */
    public interface UpdateStateListener {
        void onNeedUpdateChanged(boolean needUpdate);
    }

    private void notifyNeedUpdateListeners(boolean needUpdate) {
        // No-op while the list is null; null entries in it are skipped.
        if (listeners != null) {
            for (UpdateStateListener listener : listeners) {
                if (listener != null) {
                    listener.onNeedUpdateChanged(needUpdate);
                }
            }
        }
    }
}
