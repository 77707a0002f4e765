/*
 * Drives UpdateManager end to end against a StubServer that publishes an APK. Each test first
 * publishes a version through published(), which also builds the UpdateInfo the app would receive.
 * The test then either logs in and opens MainActivity, so the app's own flow finds the update, or
 * hands the info straight to checkUpdate. Assertions read the Robolectric shadows: the latest
 * dialog, posted notifications, toasts and the next started activity. They also read the APK path
 * kept in DataStore under "apk_file_path" and that file's MD5. Results that arrive after a click
 * are awaited with waitFor instead of being read right away.
 */
package com.cyrabex.qyb.app.common;

import static com.cyrabex.qyb.module.main.MainTestSupport.findText;
import static com.cyrabex.qyb.module.main.MainTestSupport.logIn;
import static com.cyrabex.qyb.module.main.MainTestSupport.startServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.stopServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.util.FileUtils;
import com.cyrabex.essential.widget.dialog.ProgressLineDialog;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.util.StoragePaths;
import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.model.InitResult.UpdateInfo;
import com.cyrabex.qyb.ui.update.UpdateDialog;
import com.cyrabex.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {
    /**
     * The same bytes are served by the server and written by storedApk, so a stored file has the
     * published digest.
     */
    private static final byte[] APK = "apk of version 1.1.0".getBytes();
    private static StubServer server;

    private Context app;
    /**
     * Shadow of the system notification manager, read to see which notification ids are posted.
     */
    private ShadowNotificationManager notifications;

    @BeforeClass
    public static void startStandInServer() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopStandInServer() {
        stopServer(server);
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Marks external storage as mounted for every test before any download path is resolved.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Publishes version 1.1.0 with the given status and builds a matching UpdateInfo from what the
     * server then reports. A null md5 takes the server's real digest. Any other value, including
     * the empty string, is used as given, which is how tests supply a wrong or missing digest. The
     * description joins its two phrases with a literal backslash-n, which the dialog is expected
     * to show as two lines.
     */
    private UpdateInfo published(int status, String md5) {
        server.publishApp("1.1.0", status, "修复已知问题\\n优化体验", APK);
        UpdateInfo info = new UpdateInfo();
        info.setUpdateStatus(status);
        info.setLastVersion("1.1.0");
        info.setUpdateDesc(server.latestApp().description);
        info.setPackageUrl(server.latestApp().url);
        info.setPackageMd5(md5 == null ? server.latestApp().md5 : md5);
        return info;
    }

    /**
     * Builds a plain Activity, inits the UpdateManager singleton with it and only then asks it to
     * check, so the check runs without login or MainActivity.
     */
    private Activity checkUpdate(UpdateInfo info) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UpdateManager.getInstance().init(activity);
        UpdateManager.getInstance().checkUpdate(activity, info);
        return activity;
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Polls until an activity is started. The intent is held in a one-element array because a
     * lambda cannot assign a local variable. The intent must be a VIEW action with the APK MIME
     * type.
     */
    private Intent awaitInstaller() throws Exception {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, started[0].getAction());
        assertEquals("application/vnd.android.package-archive", started[0].getType());
        return started[0];
    }

    /** An APK left by an earlier download, at the stored path. */
    private File storedApk(String name) throws Exception {
        File apk = new File(app.getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(APK);
        }
        // Records the file under the key that storedApkPath reads, as if an earlier download had
        // finished.
        DataStore.getInstance(app).putString("apk_file_path", apk.getAbsolutePath());
        return apk;
    }

    private String storedApkPath() {
        return DataStore.getInstance(app).getString("apk_file_path", "");
    }

    @Test
    public void optionalUpdateAfterInitOffWifiDownloadsWithNotificationAndNotifiesInstall() throws Exception {
        // Here the app finds the update by itself after login, when MainActivity starts.
        published(StubServer.UPDATE_OPTIONAL, null);
        logIn(server, app);
        Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(() -> latestDialog() instanceof UpdateDialog);

        Dialog dialog = latestDialog();
        assertEquals("V 1.1.0", text(dialog, R.id.update_tv_version));
        ViewGroup lines = (ViewGroup) dialog.findViewById(R.id.ll_msg_view);
        // The description becomes one child view per line, two in this case.
        assertEquals(2, lines.getChildCount());
        assertNotNull(findText(lines, "修复已知问题"));
        assertNotNull(findText(lines, "优化体验"));
        // An optional update keeps its cancel button.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.update_tv_cancel).getVisibility());

        dialog.findViewById(R.id.update_tv_confirm).performClick();
        // Right after confirm, notification 101 (the progress one, as the assertion message says)
        // is up. The test then waits for id 100 and expects 101 to be gone by then.
        assertNotNull("progress notification", notifications.getNotification(101));
        waitFor(() -> notifications.getNotification(100) != null);
        assertNull(notifications.getNotification(101));
        File apk = new File(storedApkPath());
        // The stored path points at a file whose MD5 equals the published one, so the whole APK
        // arrived.
        assertEquals(server.latestApp().md5, FileUtils.getFileMd5(apk));
    }

    @Test
    public void noUpdateOffersNothing() {
        // UPDATE_NONE neither opens a dialog nor posts a notification.
        checkUpdate(published(StubServer.UPDATE_NONE, null));
        assertNull(latestDialog());
        assertEquals(0, notifications.size());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Through checkUpdateWithListener with a null listener, the same no-update answer is shown
        // as a not_need_update toast.
        UpdateManager.getInstance().checkUpdateWithListener(activity, published(StubServer.UPDATE_NONE, null), null);
        assertNull(latestDialog());
        assertEquals(app.getString(R.string.not_need_update), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void wrongMd5DeletesTheDownloadAndSaysSo() throws Exception {
        // The supplied digest does not match the served bytes, so the check after the download
        // fails.
        checkUpdate(published(StubServer.UPDATE_OPTIONAL, "0123456789abcdef0123456789abcdef"));
        latestDialog().findViewById(R.id.update_tv_confirm).performClick();
        waitFor(() -> app.getString(R.string.file_check_err).equals(ShadowToast.getTextOfLatestToast()));

        // After the failed check the stored path is cleared, no notification 100 is posted and the
        // APK directory is left empty.
        assertEquals("", storedApkPath());
        assertNull(notifications.getNotification(100));
        assertEquals(0, new File(StoragePaths.getApkDir()).list().length);
    }

    @Test
    public void forcedUpdateHasNoCancelAndInstallsAfterTheProgressDialog() throws Exception {
        checkUpdate(published(StubServer.UPDATE_FORCED, null));
        Dialog dialog = latestDialog();
        // A forced update hides cancel.
        assertEquals(View.GONE, dialog.findViewById(R.id.update_tv_cancel).getVisibility());

        dialog.findViewById(R.id.update_tv_confirm).performClick();
        // Confirming makes a ProgressLineDialog the latest dialog shown.
        assertTrue(latestDialog() instanceof ProgressLineDialog);
        Intent installer = awaitInstaller();
        // By the time the installer is launched, the progress dialog is closed.
        assertFalse(latestDialog().isShowing());
        assertEquals("file://" + storedApkPath(), installer.getDataString());
        assertEquals(StoragePaths.getApkDir(), new File(storedApkPath()).getParent());
        assertEquals(server.latestApp().md5, FileUtils.getFileMd5(new File(storedApkPath())));
    }

    @Test
    public void downloadedMatchingApkGoesStraightToTheInstallPrompt() throws Exception {
        // An APK with the published bytes is stored before the check runs.
        File apk = storedApk("downloaded.apk");

        checkUpdate(published(StubServer.UPDATE_OPTIONAL, null));
        Dialog dialog = latestDialog();
        // Because the stored file matches, the dialog offers to install now and says a new version
        // is ready to install.
        assertEquals(app.getString(R.string.btn_install_now), text(dialog, R.id.update_tv_confirm));
        assertEquals(app.getString(R.string.install_new_version), text(dialog, R.id.update_tv_file));

        dialog.findViewById(R.id.update_tv_confirm).performClick();
        // Confirm starts the installer on the existing file.
        assertEquals("file://" + apk.getAbsolutePath(), awaitInstaller().getDataString());
    }

    @Test
    public void apkOfAnEarlierVersionIsNotOfferedWhenTheUpdateHasNoMd5() throws Exception {
        // The stored file holds exactly the bytes being published, yet because the update carries
        // an empty md5 it is not treated as downloaded, and the dialog still offers
        // btn_update_now.
        storedApk("near_merchant1.0.0.apk");
        checkUpdate(published(StubServer.UPDATE_OPTIONAL, ""));
        assertEquals(app.getString(R.string.btn_update_now), text(latestDialog(), R.id.update_tv_confirm));
    }
}
