/*
 * Runs the user and environment repositories against a StubServer that is started once for the
 * class, with its base URL set as a system property by MainTestSupport. One test logs in and out,
 * then confirms that a second logout on the ended session fails with LoginException. The other
 * publishes an app and a web package on the server and checks that appInit reports both. logIn
 * saves the session in UserSessionManager and calls initDeviceConfig before logout is called,
 * because logout takes no session argument of its own.
 */
package com.cyrabex.qyb.data.repository.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.cyrabex.qyb.app.MerchantEnvironment;
import com.cyrabex.qyb.data.entity.envir.InitEntity;
import com.cyrabex.qyb.data.exception.LoginException;
import com.cyrabex.qyb.domain.model.user.User;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.stub.server.StubServer;
import com.cyrabex.qyb.module.main.MainTestSupport;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;

/** The repositories against the stand-in server, as the app starts them (ServerConfig pointed at it). */
@RunWith(RobolectricTestRunner.class)
public class RemoteRepositoryTest {
    private static StubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // This runs in @BeforeClass, before any test builds the application, because the base URL
        // property has to be in place by then.
        server = MainTestSupport.startServer();
    }

    @AfterClass
    public static void stopServer() {
        MainTestSupport.stopServer(server);
    }

    private static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Logs in through the repository and keeps the session the way LoginPresenter does. */
    private static String logIn() {
        // toBlocking().single() waits for exactly one emitted entity and throws if the stream
        // emits none, more than one, or an error.
        String sessionId = new UserRemoteRepository(context()).login(MainTestSupport.PHONE, MainTestSupport.PASSWORD)
                .toBlocking().single().getSessionid();
        User user = new User();
        user.setPhone(MainTestSupport.PHONE);
        user.setSessionId(sessionId);
        UserSessionManager.getInstance(context()).saveUser(user);
        MerchantEnvironment.initDeviceConfig(context());
        return sessionId;
    }

    @Test
    public void loginGivesSessionAndLogoutEndsIt() {
        String sessionId = logIn();
        assertTrue(server.isSessionActive(sessionId));

        // The server must report the session inactive only after logout has emitted true.
        assertTrue(new UserRemoteRepository(context()).logout().toBlocking().single());
        assertFalse(server.isSessionActive(sessionId));

        // the ended session is refused with the not-logged-in code
        try {
            // The stored session is unchanged but already ended on the server, so the rethrown
            // LoginException lands in the catch below. Any other outcome reaches fail.
            new UserRemoteRepository(context()).logout().toBlocking().single();
            fail("expected LoginException");
        } catch (LoginException expected) {
        }
    }

    @Test
    public void appInitGivesPublishedUpdates() throws Exception {
        byte[] apk = "apk-bytes".getBytes(StandardCharsets.UTF_8);
        // The assertion below expects a forced update to arrive as update_status 2.
        server.publishApp("1.1.0", StubServer.UPDATE_FORCED, "fixes", apk);
        server.publishWeb("0.2.0", "zip-bytes".getBytes(StandardCharsets.UTF_8));

        // Client version "1.0.0" is below the published "1.1.0", so an app update is expected in
        // the reply.
        InitEntity entity = new EnvirRemoteRepository(context())
                .appInit("qyb_android", "1.0.0", "model", "35", "", "auto").toBlocking().single();

        InitEntity.UpdateInfo update = entity.getUpdate_info();
        assertEquals(2, update.getUpdate_status());
        assertEquals("1.1.0", update.getLast_version());
        assertEquals(server.latestApp().url, update.getPackage_url());
        assertEquals(server.latestApp().md5, update.getPackage_md5());
        // The web update details come back as a JSON string inside extra and are parsed here. Its
        // tag and url must match what publishWeb recorded.
        JSONObject web = new JSONObject(entity.extra.getWeb_update_info());
        assertEquals("0.2.0", web.getString("tag"));
        assertEquals(server.latestWeb().url, web.getString("url"));
    }
}
