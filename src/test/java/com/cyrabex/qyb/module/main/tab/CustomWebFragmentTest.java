/*
 * Drives the main screen's first tab and the web activity under Robolectric against one stub
 * server started for the whole class. The first test checks that the tab's WebView loads the
 * bundled index page with the logged-in session cookie and reacts to its chrome and view clients.
 * Both clients are taken from the WebView shadow and their callbacks are called by hand, so the
 * fragment's own handlers run without a real page load. idle() drains the main looper after
 * activity setup, so that posted fragment work has run before views are read. The second test
 * opens WebActivity in two ways and compares the title shown after the page reports its own title.
 */
package com.cyrabex.qyb.module.main.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.cyrabex.qyb.R;
import com.cyrabex.qyb.module.main.activity.MainActivity;
import com.cyrabex.qyb.module.main.activity.WebActivity;
import com.cyrabex.stub.server.StubServer;
import com.cyrabex.qyb.module.main.MainTestSupport;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** a web tab shows its page and follows the page's client callbacks. */
@RunWith(RobolectricTestRunner.class)
public class CustomWebFragmentTest {

    /**
     * Bundled asset page the tab starts from. It is also the URL the error retry must reload and
     * the URL handed to WebActivity.
     */
    private static final String INDEX = "file:///android_asset/qyb_web/html/index.html";

    /**
     * Shared by both tests: started before any test and stopped after all of them, so sessions
     * created by logIn live on this one server.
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

    /**
     * Runs every task already posted to the main looper; fragment transactions and posted view
     * work from activity setup take effect only after this.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void registerTabLoadsItsPageAndFollowsTheClientCallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        // Login happens before the activity is built, because the cookie check below expects this
        // session id to be in the cookie store once the tab loads.
        String sessionId = MainTestSupport.logIn(server, context);

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        // The first fragment in the manager is expected to be the register tab, the default tab on
        // launch.
        Fragment tab = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(tab instanceof RegisterTabFragment);
        View root = tab.getView();
        WebView webView = root.findViewById(R.id.webView);
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());
        // The id returned by logIn must appear as a sessionid cookie for the web host, which shows
        // the tab put the session into the WebView cookie store.
        assertTrue(CookieManager.getInstance().getCookie("http://webapp.example").contains("sessionid=" + sessionId));

        WebChromeClient chrome = shadowOf(webView).getWebChromeClient();
        WebViewClient client = shadowOf(webView).getWebViewClient();
        ProgressBar progress = root.findViewById(R.id.pb_web_view);
        // A value below 100 keeps the bar visible and showing that value; 100 hides it.
        chrome.onProgressChanged(webView, 40);
        assertEquals(40, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        chrome.onProgressChanged(webView, 100);
        assertEquals(View.GONE, progress.getVisibility());

        // a later page fails: the error view shows, a click loads the tab's page again
        String notes = "file:///android_asset/qyb_web/html/registration_notes.html";
        webView.loadUrl(notes);
        // Start, error, then finish is the order a failed load reports in. The error view is
        // asserted only after the finish callback, so the test does not depend on which of the two
        // callbacks shows it.
        client.onPageStarted(webView, notes, null);
        client.onReceivedError(webView, WebViewClient.ERROR_HOST_LOOKUP, "offline", notes);
        client.onPageFinished(webView, notes);
        View error = root.findViewById(R.id.common_v_error);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.common_net_error_retry),
                ((TextView) root.findViewById(R.id.common_tv_error)).getText().toString());
        // Retry hides the error view and reloads INDEX, not the failed notes page.
        error.performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(INDEX, shadowOf(webView).getLastLoadedUrl());

        // a tel: link is not loaded; it asks before dialing
        assertTrue(client.shouldOverrideUrlLoading(webView, "tel:4000000000"));
        // Returning true means the WebView does not load the link itself. The confirmation
        // dialog's text is the call prompt followed by the part after tel:.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.sure_call_service) + "4000000000",
                ((TextView) dialog.findViewById(R.id.dialog_tv_content)).getText().toString());
        // Only confirming the dialog starts an ACTION_DIAL intent, which carries the original tel:
        // URI unchanged.
        dialog.findViewById(R.id.dialog_tv_confirm).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    /** the title the screen is opened with stays; without one, the page's title shows. */
    @Test
    public void webActivityKeepsTheTitleItIsOpenedWith() {
        Context context = RuntimeEnvironment.getApplication();
        // When a title extra is given, the page's own title must not replace it.
        assertEquals("忘记密码", titleAfterPageTitle(WebActivity.createIntent(context, INDEX, "忘记密码", true)));
        // A bare intent carrying only the page URI as data, as a deep link would arrive, so no
        // title extra is set and the page title "index" is expected.
        Intent byUri = new Intent(context, WebActivity.class).setData(android.net.Uri.parse(INDEX));
        assertEquals("index", titleAfterPageTitle(byUri));
    }

    /**
     * Opens WebActivity with the given intent and has the chrome client report the page title
     * "index". It then returns whatever the title bar shows, read after idle() so pending fragment
     * work has run.
     */
    private static String titleAfterPageTitle(Intent intent) {
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        idle();
        View root = activity.getSupportFragmentManager().getFragments().get(0).getView();
        WebView webView = root.findViewById(R.id.webView);
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "index");
        return ((TextView) root.findViewById(R.id.tv_title)).getText().toString();
    }
}
