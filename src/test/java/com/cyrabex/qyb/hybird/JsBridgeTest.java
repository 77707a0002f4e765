/*
 * Drives WebActivity's JavaScript bridge under Robolectric without running any page script. The
 * test plays the page's side: it answers the native _fetchQueue() evaluation with a queued
 * message, then reads the reply from the next _handleMessageFromNative(...) evaluation. Setup
 * saves a logged-in user, opens an asset page, idles the main looper and fires onPageFinished by
 * hand. Each call gets a new callbackId so answer can match a reply to its request. The single
 * test runs through toast, alert, event, an unknown function, navigation, the bank chooser result
 * and logout in order.
 */
package com.cyrabex.qyb.hybird;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.cyrabex.essential.hybrid.WVJBWebViewClient;
import com.cyrabex.qyb.R;
import com.cyrabex.qyb.domain.model.user.User;
import com.cyrabex.qyb.domain.session.UserSessionManager;
import com.cyrabex.qyb.module.main.activity.LoginActivity;
import com.cyrabex.qyb.module.main.activity.WebActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/** calls of a page reach their processors and answers reach the page's callbacks. */
@RunWith(RobolectricTestRunner.class)
public class JsBridgeTest {

    /**
     * This is the prefix of the script the native side evaluates to deliver a reply. answer strips
     * it and the closing ")" to recover the argument.
     */
    private static final String ANSWER = "WebViewJavascriptBridge._handleMessageFromNative(";

    private WebActivity activity;
    private WebView webView;
    private ShadowWebView page;
    /**
     * This counts calls within one test, and "cb_" + callbackId is always the id of the latest
     * call. That lets the bank chooser's late reply be matched after the activity result.
     */
    private int callbackId;

    @Before
    public void openTestPage() {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setPhone("13800000001");
        user.setSessionId("s1");
        UserSessionManager.getInstance(context).saveUser(user);
        activity = Robolectric.buildActivity(WebActivity.class, WebActivity.createIntent(context,
                "file:///android_asset/jsbridge_test.html", "H5测试", true)).setup().get();
        // Idling runs work that activity setup posted to the main thread before the WebView is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        webView = activity.findViewById(R.id.webView);
        page = shadowOf(webView);
        // Robolectric loads no pages, so onPageFinished is called by hand. The assertion confirms
        // the WebViewJavascriptBridge object was evaluated into the page.
        page.getWebViewClient().onPageFinished(webView, "file:///android_asset/jsbridge_test.html");
        assertTrue(page.getLastEvaluatedJavascript().contains("window.WebViewJavascriptBridge = {"));
    }

    /** Sends one call the way the page's bridge script does and returns the answer, or null. */
    private JSONObject call(String func, JSONObject params) throws Exception {
        // Pre-increment gives cb_1 for the first call, cb_2 for the next, and so on.
        String id = "cb_" + (++callbackId);
        JSONArray queue = new JSONArray().put(new JSONObject().put("func", func).put("params", params).put("callbackId", id));
        WebViewClient client = page.getWebViewClient();
        // Loading QUEUE_URL is the page's signal that messages are waiting. The client must
        // consume it (return true) and respond by evaluating _fetchQueue().
        assertTrue(client.shouldOverrideUrlLoading(webView, WVJBWebViewClient.QUEUE_URL));
        assertEquals("WebViewJavascriptBridge._fetchQueue()", page.getLastEvaluatedJavascript());
        // evaluateJavascript results arrive JSON-encoded, so the queue's JSON text is quoted once
        // more, just as a JavaScript string return value would be.
        page.getLastEvaluatedJavascriptCallback().onReceiveValue(JSONObject.quote(queue.toString()));
        // Idling lets processors that post to the main thread run and evaluate their reply before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return answer(id);
    }

    private JSONObject answer(String id) throws Exception {
        String script = page.getLastEvaluatedJavascript();
        // With no reply evaluated, the last script is still _fetchQueue(), so null means the call
        // got no answer.
        if (!script.startsWith(ANSWER)) {
            return null;
        }
        // The argument is a quoted JSON string literal. nextValue unquotes it, for example
        // "{\"responseId\":\"cb_1\"}" becomes {"responseId":"cb_1"}, and the result is then parsed
        // as an object.
        String json = (String) new JSONTokener(script.substring(ANSWER.length(), script.length() - 1)).nextValue();
        JSONObject message = new JSONObject(json);
        assertEquals(id, message.getString("responseId"));
        return message.getJSONObject("responseData");
    }

    private static JSONObject uri(String uri) throws Exception {
        return new JSONObject().put("uri", uri);
    }

    @Test
    public void pageCallsReachTheirProcessors() throws Exception {
        ShadowActivity shadow = shadowOf(activity);

        assertEquals("ok", call("toast", new JSONObject().put("msg", "hello")).getString("ret"));
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
        // A numeric msg of 42 still shows as the text "42", so the toast processor accepts values
        // that are not strings.
        assertEquals("ok", call("toast", new JSONObject().put("msg", 42)).getString("ret"));
        assertEquals("42", ShadowToast.getTextOfLatestToast());

        assertEquals("ok", call("alert", new JSONObject().put("title", "提示").put("msg", "请核对")).getString("ret"));
        assertEquals("请核对", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_tv_content)).getText().toString());

        assertEquals("ok", call("event", new JSONObject().put("eventId", "register_click")).getString("ret"));
        assertEquals("ok", call("event", new JSONObject().put("eventId", 7)).getString("ret"));
        // Without an eventId the event processor answers "fail" rather than staying silent.
        assertEquals("fail", call("event", new JSONObject()).getString("ret"));

        // An unknown function gets no reply at all, which the unchanged _fetchQueue() script also
        // shows.
        assertEquals(null, call("noSuchFunc", new JSONObject()));
        assertEquals("WebViewJavascriptBridge._fetchQueue()", page.getLastEvaluatedJavascript());

        assertEquals("ok", call("navToUri", uri("hjlocal://qyb_web/html/registration_notes.html")).getString("ret"));
        Intent next = shadow.getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("file:///android_asset/qyb_web/html/registration_notes.html", next.getStringExtra("webURL"));

        // the bank chooser answers the page's callback with the chosen bank
        assertEquals(null, call("openUri", uri("qyb://view-signup-bank?cityid=110100")));
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        assertEquals("qyb://view-signup-bank?cityid=110100", chooser.intent.getDataString());
        // Delivering RESULT_OK makes the activity evaluate the reply for the pending callback,
        // which is still "cb_" + callbackId because no call has been made since.
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent()
                .putExtra("head_bank_id", 4).putExtra("head_bank_name", "建设银行")
                .putExtra("bank_id", "105100000017").putExtra("bank_name", "建设银行北京分行")
                .putExtra("bank_phone", "95533"));
        JSONObject bank = answer("cb_" + callbackId);
        assertEquals("ok", bank.getString("ret"));
        // The reply renames the extras: head_bank_id becomes headbankid, bank_name becomes
        // branchbankname, and bank_id becomes branchbankid.
        assertEquals(4, bank.getInt("headbankid"));
        assertEquals("建设银行北京分行", bank.getString("branchbankname"));
        assertEquals("105100000017", bank.getString("branchbankid"));

        // Logging out clears the stored session, finishes this activity and starts LoginActivity.
        call("openUri", uri("hjsh://logout"));
        assertFalse(UserSessionManager.getInstance(activity).isLoggedIn());
        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
