/*
 * Robolectric tests of the web-bundle update. One test runs the whole flow in MainActivity: prompt
 * dialog, download, unpack, stored version and WebView reload. The other calls
 * updateWithProgressDialog on a missing file and checks the error callback. One server, started
 * before the class and stopped after it, serves both tests.
 */
package com.cyrabex.essential.hybrid.update;

import static com.cyrabex.qyb.module.main.MainTestSupport.findText;
import static com.cyrabex.qyb.module.main.MainTestSupport.logIn;
import static com.cyrabex.qyb.module.main.MainTestSupport.startServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.stopServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.webkit.WebView;

import com.cyrabex.essential.hybrid.HybridUpdateValue;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.widget.dialog.ProgressLineDialog;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class WebProUpdateManagerTest {
    private static final String PAGE = "<html><body>web 0.2.0</body></html>";
    private static StubServer server;

    @BeforeClass
    public static void startStandInServer() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopStandInServer() {
        stopServer(server);
    }

    /**
     * Builds a zip in memory with a directory entry and html/index.html holding PAGE, so the
     * unpacked file can be compared with PAGE.
     */
    private static byte[] bundle() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("html/"));
            zip.putNextEntry(new ZipEntry("html/index.html"));
            zip.write(PAGE.getBytes(StandardCharsets.UTF_8));
        }
        // toByteArray comes after the try block because closing the ZipOutputStream writes the
        // zip's central directory; bytes read earlier would be an incomplete archive.
        return bytes.toByteArray();
    }

    @Test
    public void newerWebTagIsDownloadedUnpackedStoredAndTheCurrentTabReloads() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The bundle is published as 0.2.0 and the user is logged in before MainActivity is built.
        // The prompt that follows must name this version.
        server.publishWeb("0.2.0", bundle());
        logIn(server, app);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The prompt appears asynchronously, so the test polls until a dialog exists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog ask = ShadowDialog.getLatestDialog();
        assertNotNull(findText(ask.getWindow().getDecorView(), "发现最新Web组件版本0.2.0，请及时更新！"));

        // Confirming must close the prompt and leave a ProgressLineDialog as the latest dialog.
        ask.findViewById(com.cyrabex.essential.R.id.dialog_tv_confirm).performClick();
        assertFalse(ask.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof ProgressLineDialog);
        DataStore store = DataStore.getInstance(app);
        // The stored web_version reaching 0.2.0 is the completion signal the test waits on. After
        // it, the progress dialog must be closed.
        waitFor(() -> "0.2.0".equals(store.getString("web_version", "")));

        assertFalse(progress.isShowing());
        // The bundle unpacks under the hybrid root in qyb_web, so the zip's html/index.html lands
        // at qyb_web/html/index.html with PAGE's bytes.
        File page = new File(HybridUpdateValue.getHybridRootPath(app), "qyb_web/html/index.html");
        assertEquals(PAGE, new String(Files.readAllBytes(page.toPath()), StandardCharsets.UTF_8));
        // The first fragment's WebView must have last loaded a url whose path is that unpacked
        // file, which shows the current tab reloaded from the new bundle.
        WebView webView = activity.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.webView);
        assertEquals(page, new File(android.net.Uri.parse(shadowOf(webView).getLastLoadedUrl()).getPath()));
    }

    @Test
    public void failedDownloadReportsTheErrorCodeAndClosesTheDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Slot 0 gets the error code, or "finished" if onFinish runs, so a success would fail the
        // ERROR_DOWNLOAD check. Slot 1 holds the message.
        final Object[] error = new Object[2];
        WebProUpdateManager.getInstance().updateWithProgressDialog(activity, server.baseUrl() + "/files/web/none.zip",
                new WebProUpdateManager.UpdateListener() {
                    public void onStart() {
                    }

                    public void onDownloading(float percent) {
                    }

                    public void onUnzip() {
                    }

                    public void onFinish(String dir) {
                        error[0] = "finished";
                    }

                    public void onError(int errorCode, String errorMsg) {
                        error[0] = errorCode;
                        error[1] = errorMsg;
                    }
                });
        // The dialog is taken right after the call, so the final check is on the dialog this call
        // opened.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> error[0] != null);
        assertEquals(WebProUpdateManager.ERROR_DOWNLOAD, error[0]);
        // The error message carries the 404 status of the missing file.
        assertTrue(String.valueOf(error[1]).contains("404"));
        assertFalse(progress.isShowing());
    }
}
