/*
 * Checks the main screen's fourth tab against one stub server shared by the class: its version
 * labels, the my-info row, sign-out, and a stored web version that is shown in place of a lower
 * one. Each test goes through openMoreTab, which logs in, builds MainActivity, clicks the fourth
 * child of the bottom tab bar and returns the MoreFragment's view. clickRow finds a row by its
 * visible text and clicks that text's parent. The sign-out check waits for a background round
 * trip, then confirms that both the server session and the local session have ended.
 */
package com.cyrabex.qyb.module.main.tab;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.qyb.module.main.activity.LoginActivity;
import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.activity.WebActivity;
import com.cyrabex.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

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

@RunWith(RobolectricTestRunner.class)
public class MoreFragmentTest {
    /**
     * Shared by both tests; the sessions from logIn and the sign-out call both go to this server.
     */
    private static StubServer server;

    private MainActivity activity;
    /**
     * Kept so the sign-out test can ask the server whether this exact session was closed.
     */
    private String sessionId;

    @BeforeClass
    public static void startStandInServer() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopStandInServer() {
        stopServer(server);
    }

    /**
     * Logs in first so the tab renders for a signed-in user. Tab bar child 3 is the fourth tab,
     * and idling after launch and after the click lets the fragment transaction run. All fragments
     * are searched rather than one taken by index, so the test fails with a clear message if no
     * MoreFragment was added.
     */
    private View openMoreTab() {
        sessionId = logIn(server, RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ((ViewGroup) activity.findViewById(R.id.ll_home_tab)).getChildAt(3).performClick();
        ShadowLooper.idleMainLooper();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MoreFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("More tab not shown");
    }

    /**
     * Rows are matched by their label text, and the click goes to the label's parent, which is
     * taken to be the clickable row.
     */
    private void clickRow(View root, int textId) {
        ((View) findText(root, activity.getString(textId)).getParent()).performClick();
    }

    @Test
    public void showsVersionsOpensMyInfoAndSignsOut() throws Exception {
        View more = openMoreTab();
        // Both version labels must be present with a V prefix.
        assertNotNull(findText(more, "V1.0.0"));
        assertNotNull(findText(more, "V0.1.1"));

        clickRow(more, R.string.more_my_info);
        // My info opens WebActivity with its page URL in the webURL extra; only the path ending is
        // checked, so the host may differ.
        Intent myInfo = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), myInfo.getComponent().getClassName());
        assertTrue(myInfo.getStringExtra("webURL").endsWith("/my-info.html"));

        clickRow(more, R.string.more_sign_out);
        // Sign-out completes asynchronously, so the test polls until an activity start is queued
        // before reading it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // After sign-out the main screen finishes, the server no longer knows the session, and the
        // local session manager reports logged out.
        assertTrue(activity.isFinishing());
        assertFalse(server.isSessionActive(sessionId));
        assertFalse(UserSessionManager.getInstance(activity).isLoggedIn());
    }

    @Test
    public void storedWebVersionAboveTheBundledOneIsShown() {
        // Stored before the tab opens so the tab reads it while rendering; 0.2.0 is expected to
        // win over the bundled version.
        new DataStore(RuntimeEnvironment.getApplication()).putString("web_version", "0.2.0");
        assertNotNull(findText(openMoreTab(), "V0.2.0"));
    }
}
