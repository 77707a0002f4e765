/*
 * Turns each bridge message into a JsCallData and routes it by function name to a processor held
 * in a name-keyed map, then answers the page with the outcome. The constructor registers the four
 * built-in processors, and registerJsCallProcessor can add more later. Screen results are offered
 * to the same processors in turn.
 */
package com.cyrabex.essential.hybrid;

import android.content.Intent;

import com.cyrabex.essential.hybrid.jscall.NavToUriProcessor;
import com.cyrabex.essential.hybrid.jscall.OpenUriProcessor;
import com.cyrabex.essential.hybrid.jscall.ToastProcessor;
import com.cyrabex.essential.hybrid.jscall.UmengStatisticProcessor;
import com.tencent.smtt.sdk.WebView;

import common.log.Logger;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 *<p>把页面的调用按函数名分发给登记的处理器</p>
 * A processor registered later replaces the one with the same function name. A call no processor
 * takes stays unhandled.
 */
public class QFHybridWebViewClient extends WVJBWebViewClient {

    private final Map<String, BaseJsCallProcessor> processors = new HashMap<>();

    public QFHybridWebViewClient(WebView webView, WVJBHandler messageHandler,
                                 NativeComponentProvider componentProvider) {
        super(webView, messageHandler);
        registerJsCallProcessor(new OpenUriProcessor(componentProvider));
        registerJsCallProcessor(new NavToUriProcessor(componentProvider));
        registerJsCallProcessor(new ToastProcessor(componentProvider));
        registerJsCallProcessor(new UmengStatisticProcessor(componentProvider));
    }

    public void registerJsCallProcessor(BaseJsCallProcessor processor) {
        processors.put(processor.getFuncName(), processor);
    }

    @Override
    protected void onMessage(JSONObject message, WVJBResponseCallback callback) {
        // optString yields an empty string for a missing key, so the data never holds null.
        JsCallData data = new JsCallData();
        data.setFunc(message.optString("func"));
        data.setParams(message.optString("params"));
        handleJsCall(data, callback);
    }

    /**
     * Answers the page with ret "ok" or "fail" unless the processor keeps the callback to answer
     * later.
     */
    private void handleJsCall(JsCallData data, WVJBResponseCallback callback) {
        BaseJsCallProcessor processor = processors.get(data.getFunc());
        if (processor == null) {
            Logger.warn("no processor for js call %s", data.getFunc());
            return;
        }
        // The callback is offered before handling, so a processor that answers later already holds
        // it when its handler runs.
        boolean answersLater = processor.onResponse(callback);
        boolean handled = processor.onHandleJsQuest(data);
        // The page is answered now unless the processor kept the callback and succeeded; a
        // processor that kept it but failed still sends fail, so the page is not left waiting.
        if (callback != null && (!answersLater || !handled)) {
            BaseJsCallResponse response = new BaseJsCallResponse();
            response.ret = handled ? "ok" : "fail";
            callback.callback(response);
        }
    }

    /**
     * Hands a screen's result on to the processors; true when one took it.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // HashMap iteration order is unspecified, and the first processor that claims the result
        // stops the loop.
        for (BaseJsCallProcessor processor : processors.values()) {
            if (processor.onActivityResult(requestCode, resultCode, data)) {
                return true;
            }
        }
        return false;
    }
}
