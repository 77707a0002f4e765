/*
 * Drives SecretActivity's debug page under Robolectric by typing into its first EditText and
 * clicking the sibling views by index. The tests check the following: which typed links are
 * opened, that a scanner result fills the field, that each server button stores its choice and
 * kills the process, and that the bridge-test button opens the test page. ServerConfig's static
 * URLs and the base-URL system property are shared global state, so each test instance snapshots
 * them first and puts them back afterwards.
 */
package com.cyrabex.qyb.module.secret.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.app.MerchantEnvironment;
import com.cyrabex.qyb.app.util.ServerConfig;
import com.cyrabex.qyb.module.main.MainTestSupport;
import com.cyrabex.qyb.module.main.activity.WebActivity;
import com.zzc.qrcodescan.zxing.activity.CaptureActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SecretActivityTest {

    /**
     * JUnit builds a new instance for every test, so these initializers take a fresh snapshot of
     * the static URLs before each test, which the server-button test then overwrites.
     */
    private final String[] urls = {ServerConfig.qudaoUrl, ServerConfig.oUrl, ServerConfig.initUrl, ServerConfig.o2Url};
    private final String baseUrl = System.getProperty(ServerConfig.BASE_URL_PROPERTY);
    private SecretActivity activity;
    private ShadowActivity shadow;
    private EditText input;
    private ViewGroup page;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(SecretActivity.class).setup().get();
        shadow = shadowOf(activity);
        List<EditText> fields = new ArrayList<>();
        MainTestSupport.collectEditTexts(activity.getWindow().getDecorView(), fields);
        // The first collected EditText is taken as the link field, and its parent is the page
        // whose children click() picks by index.
        input = fields.get(0);
        page = (ViewGroup) input.getParent();
    }

    @After
    public void restoreServerUrls() {
        // The property is put back only if it had a value before. If it had none, it stays cleared
        // after the server test cleared it.
        if (baseUrl != null) {
            System.setProperty(ServerConfig.BASE_URL_PROPERTY, baseUrl);
        }
        ServerConfig.qudaoUrl = urls[0];
        ServerConfig.oUrl = urls[1];
        ServerConfig.initUrl = urls[2];
        ServerConfig.o2Url = urls[3];
    }

    /** Buttons in page order: open, scan, server 2, server 1, server 0, bridge test. */
    private void click(int button) {
        // Indexes 1 to 6 reach the buttons listed above in that order: click(1) opens, click(2)
        // scans, 3 to 5 pick servers and 6 opens the bridge test. Idling the main looper then runs
        // whatever the click posted before the asserts look.
        page.getChildAt(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void type(String text) {
        input.setText(text);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void openAcceptsOnlyQybHttpAndHjlocalLinks() {
        // A loopback http link is started as an intent limited to this app's own package.
        type("http://127.0.0.1/page");
        click(1);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals("http://127.0.0.1/page", intent.getDataString());
        assertEquals(activity.getPackageName(), intent.getPackage());

        // An ftp link starts nothing and shows the error toast instead.
        type("ftp://127.0.0.1/page");
        click(1);
        assertNull(shadow.getNextStartedActivity());
        assertEquals("Url不合法！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scanStartsScannerAndItsResultFillsTheField() {
        click(2);
        ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), started.intent.getComponent().getClassName());

        // receiveResult feeds the scanner's result back to the activity as if CaptureActivity had
        // finished with RESULT_OK.
        shadow.receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra(CaptureActivity.RESULT_QRCODE, "qyb://view-test"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("qyb://view-test", input.getText().toString());
    }

    @Test
    public void serverButtonsStoreTheChoiceThatTheNextStartUses() {
        // Without the stand-in's base-URL setting, so that the chosen server's own URLs show.
        System.clearProperty(ServerConfig.BASE_URL_PROPERTY);
        DataStore store = DataStore.getInstance(activity);
        // Clicking children 3, 4 and 5 stores types 2, 1 and 0 in turn, and those map to the
        // online, QA and offline init domains. For example, i = 0 clicks child 3, expects 2 in the
        // store and then the online domain.
        int[] types = {2, 1, 0};
        String[] initUrls = {ServerConfig.initDomains.getOnLineDomain(), ServerConfig.initDomains.getQaDomain(),
                ServerConfig.initDomains.getOffLineDomain()};
        for (int i = 0; i < 3; i++) {
            // The kill record is cleared on each pass, so wasKilled reflects only this click.
            ShadowProcess.clearKilledProcesses();
            click(3 + i);
            assertEquals(types[i], store.getInt("server_config_manual", -1));
            assertTrue("restarts the app", ShadowProcess.wasKilled(android.os.Process.myPid()));
            // This re-reads the stored choice as the next app start would, so initUrl must switch
            // to the chosen server's domain.
            MerchantEnvironment.configureServerType();
            assertEquals(initUrls[i], ServerConfig.initUrl);
        }
    }

    @Test
    public void bridgeTestButtonOpensTheTestPageInWebActivity() {
        click(6);
        Intent intent = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        // The test page is a bundled asset, handed over in the webURL extra.
        assertEquals("file:///android_asset/jsbridge_test.html", intent.getStringExtra("webURL"));
    }
}
