/*
 * Checks what QybApplication sets up at start and which screen the app opens first.
 * MainTestSupport starts a StubServer for the class before Robolectric builds the application for
 * each test, so the URLs the application configures can be compared with the server's base URL.
 * The first test reads the state that start leaves behind: a component, the merchant environment,
 * URLs, the default network headers and a started service. The second test resolves the launcher
 * intent and inspects the login form it opens.
 */
package com.cyrabex.qyb.app;

import static com.cyrabex.qyb.module.main.MainTestSupport.collectEditTexts;
import static com.cyrabex.qyb.module.main.MainTestSupport.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.cyrabex.essential.network.RetrofitCreator;
import com.cyrabex.essential.network.cookie.Header;
import com.cyrabex.qyb.app.init.AsyncInitService;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.app.util.ServerConfig;
import com.cyrabex.qyb.module.main.MainTestSupport;
import com.cyrabex.qyb.module.main.activity.LoginActivity;
import com.cyrabex.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QybApplicationTest {
    /**
     * Shared by both tests and compared against the URLs configured at start.
     */
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(server);
    }

    @Test
    public void startBuildsComponentAndRunsEnvironmentInit() {
        // The cast fails if the application Robolectric created is of another class.
        QybApplication app = (QybApplication) RuntimeEnvironment.getApplication();

        assertNotNull(app.getAppComponent());
        assertNotNull(app.merchantEnvironment);
        // server type 2 by default, then the base-URL setting points every URL at the stand-in
        assertEquals(server.baseUrl(), ServerConfig.qudaoUrl);
        assertEquals(server.baseUrl(), ServerConfig.initUrl);
        // network headers: a logged-out user sends an empty session id
        boolean emptySession = false;
        // Scans every header instead of relying on their order. Only the exact value "sessionid=;"
        // under the name Cookie counts.
        for (Header header : RetrofitCreator.getHeaders()) {
            emptySession |= "Cookie".equals(header.getName()) && "sessionid=;".equals(header.getValue());
        }
        assertTrue(emptySession);
        // the last step starts the async init service
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(AsyncInitService.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void launcherActivityShowsLoginForm() {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher activity must be LoginActivity.
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());

        Activity login = Robolectric.buildActivity(LoginActivity.class, launch).setup().get();
        // Drains posted main-thread work, so the form is complete before its views are gathered.
        ShadowLooper.idleMainLooper();
        List<EditText> fields = new ArrayList<>();
        collectEditTexts(login.getWindow().getDecorView(), fields);
        // Exactly two input fields are expected in the whole window.
        assertEquals(2, fields.size());
        // Each text is looked up through its string resource, so the check follows the resources
        // rather than fixed wording.
        for (int text : new int[] {R.string.login_button, R.string.login_forget_password, R.string.login_register}) {
            assertNotNull(findText(login.getWindow().getDecorView(), login.getString(text)));
        }
    }
}
