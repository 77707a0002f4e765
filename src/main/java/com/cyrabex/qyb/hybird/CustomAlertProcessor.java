/*
 * Handles the "alert" JS call by parsing its JSON params and showing a confirm dialog through the
 * web logic view. Returns true only when the dialog was shown, and false for other functions or
 * unparsable params.
 */
package com.cyrabex.qyb.hybird;

import com.cyrabex.essential.hybrid.BaseJsCallProcessor;
import com.cyrabex.essential.hybrid.JsCallData;
import com.cyrabex.essential.hybrid.NativeComponentProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 页面的alert：标题和内容以原生对话框显示
 */
public class CustomAlertProcessor extends BaseJsCallProcessor {

    public static final String FUNC_NAME = "alert";

    public CustomAlertProcessor(NativeComponentProvider provider) {
        super(provider);
    }

    @Override
    public boolean onHandleJsQuest(JsCallData quest) {
        if (FUNC_NAME.equals(quest.getFunc())) {
            try {
                JSONObject params = new JSONObject(quest.getParams());
                componentProvider.provideWebLogicView()
                        .showConfirmDialog(params.optString("title"), params.getString("msg"), true);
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
