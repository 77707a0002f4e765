/*
 * Records a Umeng analytics event for JavaScript bridge calls named "event". The params JSON must
 * hold an "eventId", which is passed with the application context to MobclickAgent.onEvent.
 */
package com.cyrabex.essential.hybrid.jscall;

import android.content.Context;

import com.cyrabex.essential.hybrid.BaseJsCallProcessor;
import com.cyrabex.essential.hybrid.JsCallData;
import com.cyrabex.essential.hybrid.NativeComponentProvider;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p>友盟事件统计</p>
 */
public class UmengStatisticProcessor extends BaseJsCallProcessor {

    public final static String FUNC_NAME = "event";

    public UmengStatisticProcessor(NativeComponentProvider provider) {
        super(provider);
    }

    @Override
    public boolean onHandleJsQuest(JsCallData quest) {
        // The context is fetched before the name check, so it is requested even for calls this
        // processor does not handle.
        Context ctx = componentProvider.provideApplicationContext();
        if(FUNC_NAME.equals(quest.getFunc())){
            try {
                // Params that are not a JSON object text throw JSONException, so no event is sent
                // and false is returned.
                JSONObject params = new JSONObject(quest.getParams());
                // A missing "eventId" key throws JSONException and yields false. A numeric id is
                // sent as its text.
                String eventId = params.getString("eventId");
                MobclickAgent.onEvent(ctx, eventId);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    public String getFuncName() {
        return FUNC_NAME;
    }

}
