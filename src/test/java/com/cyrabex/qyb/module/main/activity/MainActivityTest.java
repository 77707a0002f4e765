/*
 * Tests MainActivity's four-tab home screen, its back-key exit rule and the app-init check on
 * resume. Each test first logs in through MainTestSupport against a StubServer shared by the
 * class. shownFragment scans the support fragment manager and fails if more than one fragment is
 * visible, so every tab switch must hide the previous fragment. The controller field is kept so
 * the last test can pause and resume the same activity.
 */
package com.cyrabex.qyb.module.main.activity;

import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.module.main.tab.MerchantTabFragment;
import com.cyrabex.qyb.module.main.tab.MoreFragment;
import com.cyrabex.qyb.module.main.tab.RegisterTabFragment;
import com.cyrabex.qyb.module.main.tab.WarningTabFragment;
import com.cyrabex.qyb.ui.widget.HomeTabView;
import com.cyrabex.stub.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static com.cyrabex.qyb.module.main.MainTestSupport.findText;
import static com.cyrabex.qyb.module.main.MainTestSupport.logIn;
import static com.cyrabex.qyb.module.main.MainTestSupport.startServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.stopServer;
import static com.cyrabex.qyb.module.main.MainTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static StubServer server;

    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @BeforeClass
    public static void startStandInServer() throws Exception {
        server = startServer();
    }

    @AfterClass
    public static void stopStandInServer() {
        stopServer(server);
    }

    private void startMain() {
        logIn(server, RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        ShadowLooper.idleMainLooper();
    }

    private HomeTabView tab(int index) {
        // Tabs are the children of ll_home_tab in order, and index i matches kinds[i] in the test
        // below.
        return (HomeTabView) ((ViewGroup) activity.findViewById(R.id.ll_home_tab)).getChildAt(index);
    }

    private Fragment shownFragment() {
        Fragment shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                // A second visible fragment fails here, because a null shown means none has been
                // found yet.
                assertEquals(null, shown);
                shown = fragment;
            }
        }
        return shown;
    }

    @Test
    public void tabsSelectAndShowTheirFragments() {
        startMain();
        Class<?>[] kinds = {RegisterTabFragment.class, MerchantTabFragment.class,
                WarningTabFragment.class, MoreFragment.class};
        Fragment register = shownFragment();
        assertTrue(register instanceof RegisterTabFragment);
        assertTrue(tab(0).isSelected());

        // Visiting tabs 1, 2, 3 and back to 0 checks each time that exactly one tab is selected
        // and that it shows the matching fragment type.
        for (int index : new int[] {1, 2, 3, 0}) {
            tab(index).performClick();
            ShadowLooper.idleMainLooper();
            for (int other = 0; other < 4; other++) {
                assertEquals(other == index, tab(other).isSelected());
            }
            assertTrue(kinds[index].isInstance(shownFragment()));
        }
        // Switching back shows the same fragment again.
        assertSame(register, shownFragment());

        // a reload keeps the shown tab and drops the other web tabs instead of piling up copies
        activity.reloadCurrentTab();
        for (int index : new int[] {3, 0}) {
            tab(index).performClick();
            ShadowLooper.idleMainLooper();
        }
        assertSame(register, shownFragment());
        assertEquals(2, activity.getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void backTwiceWithinOneAndAHalfSecondsFinishes_otherKeysPassOn() throws Exception {
        startMain();
        KeyEvent volume = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        // A non-back key returns false so it passes on to default handling.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, volume));
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);

        // The first back press only shows the exit_press_again toast.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(activity.getString(R.string.exit_press_again), ShadowToast.getTextOfLatestToast());
        // Sleeping 1.6 s exceeds the 1.5 s window, so the next press counts as a first press again
        // and does not finish.
        Thread.sleep(1600);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(activity.isFinishing());

        // This press falls within 1.5 s of the previous one, so the activity finishes.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstResumeRequestsAppInitOnce() throws Exception {
        // The web package is published before startMain so the first init reply already offers
        // version 0.2.0.
        server.publishWeb("0.2.0", new byte[] {1, 2, 3});
        startMain();

        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                "发现最新Web组件版本0.2.0，请及时更新！"));
        // This records how many dialogs have been shown so far, so a new one after the second
        // resume would change the count.
        int shown = ShadowDialog.getShownDialogs().size();

        // A second resume followed by about 500 ms of idling must add no dialog, because app init
        // is requested only on the first resume.
        controller.pause().resume();
        long end = System.currentTimeMillis() + 500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }
}
