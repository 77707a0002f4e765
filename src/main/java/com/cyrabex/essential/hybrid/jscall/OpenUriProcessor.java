/*
 * Handles the openUri call: reads the uri from the JSON params and hands a view intent to the
 * navigator's openIntent.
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
 *<p>打开页面给出的 uri</p>
 */
public class OpenUriProcessor extends BaseJsCallProcessor {

    public final static String FUNC_NAME = "openUri";

    public OpenUriProcessor(NativeComponentProvider provider) {
        super(provider);
    }

    @Override
    public boolean onHandleJsQuest(JsCallData quest) {
        if (FUNC_NAME.equals(quest.getFunc())) {
            try {
                // Missing or unparsable params throw JSONException and the call reports false;
                // Uri.parse itself does not reject malformed text.
                String uri = new JSONObject(quest.getParams()).getString("uri");
                // Reports success once the intent is handed over, whatever the navigator then does
                // with it.
                componentProvider.provideWebInteraction().openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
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
