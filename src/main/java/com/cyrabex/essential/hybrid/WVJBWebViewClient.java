/*
 * Carries JSON messages between page script and native code through a URL-scheme round trip.
 * onPageFinished injects the bridge script, and a call from the page triggers a load of the queue
 * URL. shouldOverrideUrlLoading catches that load, and flushMessageQueue pulls the queued messages
 * out by evaluating script. processQueue parses them and passes each to the subclass's onMessage,
 * with a ResponseCallback when the page gave a callback id. Answers are serialised with Gson and
 * pushed back by evaluating the bridge's receive function.
 */
package com.cyrabex.essential.hybrid;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import common.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 *<p>页面与原生之间的消息桥</p>
 * Each loaded page gets {@link #BRIDGE_JS}. A page calls
 * {@code WebViewJavascriptBridge.callHandler(func, params, callback)}: the message is queued and the
 * page loads {@value #QUEUE_URL}, which is caught here; the queue is then fetched from the page and
 * each message ({func, params, callbackId}) handed on. An answer goes back to the page as
 * {responseId, responseData} and reaches the page's callback.
 */
public abstract class WVJBWebViewClient extends WebViewClient {

    public interface WVJBResponseCallback {
        void callback(Object data);
    }

    public interface WVJBHandler {
        void request(Object data, WVJBResponseCallback callback);
    }

    public static final String QUEUE_URL = "wvjbscheme://__WVJB_QUEUE_MESSAGE__";
    private static final String SCHEME = "wvjbscheme://";

    /**
     * The script returns early when the bridge already exists, so injecting it again after another
     * page finishes keeps the queue and any pending callbacks. Setting the hidden frame's src to
     * the queue URL signals native code, and _fetchQueue empties the queue as it reads it, so each
     * message is delivered once.
     */
    static final String BRIDGE_JS = "(function () {\n"
            + "  if (window.WebViewJavascriptBridge) { return; }\n"
            + "  var queue = [], callbacks = {}, uid = 0;\n"
            + "  var frame = document.createElement('iframe');\n"
            + "  frame.style.display = 'none';\n"
            + "  document.documentElement.appendChild(frame);\n"
            + "  window.WebViewJavascriptBridge = {\n"
            + "    callHandler: function (func, params, callback) {\n"
            + "      var message = {func: func, params: params || {}};\n"
            + "      if (callback) { message.callbackId = 'cb_' + (++uid); callbacks[message.callbackId] = callback; }\n"
            + "      queue.push(message);\n"
            + "      frame.src = '" + QUEUE_URL + "';\n"
            + "    },\n"
            + "    _fetchQueue: function () { var s = JSON.stringify(queue); queue = []; return s; },\n"
            + "    _handleMessageFromNative: function (json) {\n"
            + "      var m = JSON.parse(json), cb = callbacks[m.responseId];\n"
            + "      if (cb) { delete callbacks[m.responseId]; cb(m.responseData); }\n"
            + "    }\n"
            + "  };\n"
            + "  var e = document.createEvent('Events');\n"
            + "  e.initEvent('WebViewJavascriptBridgeReady', false, false);\n"
            + "  document.dispatchEvent(e);\n"
            + "})();";

    protected WebView webView;
    private final Gson gson = new Gson();

    public WVJBWebViewClient(WebView webView, WVJBHandler messageHandler) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every bridge-scheme URL is consumed by returning true, so the web view never tries to
        // load it; only the queue URL starts a fetch.
        if (url != null && url.startsWith(SCHEME)) {
            if (url.startsWith(QUEUE_URL)) {
                flushMessageQueue();
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        webView.evaluateJavascript(BRIDGE_JS, (ValueCallback<String>) null);
    }

    private void flushMessageQueue() {
        // Evaluation is asynchronous; the queue arrives later in onReceiveValue.
        webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                processQueue(value);
            }
        });
    }

    private void processQueue(String value) {
        try {
            // the script's string result arrives JSON-quoted
            Object queue = new JSONTokener(value).nextValue();
            // A result that is not a JSON string, such as null, means there is nothing to process.
            if (!(queue instanceof String)) {
                return;
            }
            JSONArray messages = new JSONArray((String) queue);
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.getJSONObject(i);
                String callbackId = message.optString("callbackId");
                // An empty callbackId means the page passed no callback, so the subclass gets null
                // and no answer is sent.
                onMessage(message, callbackId.isEmpty() ? null : new ResponseCallback(callbackId));
            }
        } catch (JSONException e) {
            Logger.error("bad bridge message queue %s", value);
        }
    }

    /**
     * Takes one page message; callback is null when the page wants no answer.
     */
    protected abstract void onMessage(JSONObject message, WVJBResponseCallback callback);

    private class ResponseCallback implements WVJBResponseCallback {
        private final String callbackId;

        ResponseCallback(String callbackId) {
            this.callbackId = callbackId;
        }

        @Override
        public void callback(Object data) {
            try {
                JSONObject message = new JSONObject();
                message.put("responseId", callbackId);
                // The Gson output is parsed back into a JSON value so responseData nests as an
                // object, not a string; e.g. a response whose ret is ok becomes {"ret":"ok"}.
                message.put("responseData", new JSONTokener(gson.toJson(data)).nextValue());
                // The whole message is quoted into a JS string literal because the page's receive
                // function runs JSON.parse on its argument.
                webView.evaluateJavascript("WebViewJavascriptBridge._handleMessageFromNative("
                        + JSONObject.quote(message.toString()) + ")", (ValueCallback<String>) null);
            } catch (JSONException e) {
                Logger.error("cannot answer bridge callback %s", callbackId);
            }
        }
    }
}
