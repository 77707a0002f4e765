/*
 * Handles the navToUri call by building a view intent from the uri parameter and starting it
 * through the provider's navigator.
 */
package com.cyrabex.essential.hybrid.jscall;

import android.content.Intent;
import android.net.Uri;

import com.cyrabex.essential.hybrid.BaseJsCallProcessor;
import com.cyrabex.essential.hybrid.JsCallData;
import com.cyrabex.essential.hybrid.NativeComponentProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p>跳转到页面给出的 uri</p>
 */
public class NavToUriProcessor extends BaseJsCallProcessor {

    public final static String FUNC_NAME = "navToUri";

    public NavToUriProcessor(NativeComponentProvider provider) {
        super(provider);
    }

    @Override
    public boolean onHandleJsQuest(JsCallData quest) {
        // The name is checked again, so the processor returns false for any other function even
        // when it is invoked directly.
        if (FUNC_NAME.equals(quest.getFunc())) {
            try {
                // Params that are not a JSON object, or that have no uri, throw JSONException and
                // the call ends in false.
                Intent intent = genIntentByUri(new JSONObject(quest.getParams()).getString("uri"));
                if (intent != null) {
                    componentProvider.provideWebInteraction().startNearActivity(intent);
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Hook a subclass can override; returning null makes the call report false without starting
     * anything.
     */
    protected Intent genIntentByUri(String uriStr) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uriStr));
    }

    @Override
    public String getFuncName() {
        return FUNC_NAME;
    }

}
