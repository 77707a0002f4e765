/*
 * Shows a toast for JavaScript bridge calls whose function name is "toast". onHandleJsQuest parses
 * the call's params as JSON, reads "msg" and passes it to the web logic view obtained from the
 * component provider.
 */
package com.cyrabex.essential.hybrid.jscall;

import com.cyrabex.essential.hybrid.BaseJsCallProcessor;
import com.cyrabex.essential.hybrid.JsCallData;
import com.cyrabex.essential.hybrid.NativeComponentProvider;
import com.cyrabex.essential.presenter.IconListView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p>Toast提示</p>
 */
public class ToastProcessor extends BaseJsCallProcessor {

    public final static String FUNC_NAME = "toast";

    private IconListView view;

    public ToastProcessor(NativeComponentProvider provider) {
        super(provider);
    }

    @Override
    public boolean onHandleJsQuest(JsCallData quest) {
        if (FUNC_NAME.equals(quest.getFunc())) {
            // The view is fetched again on each matching call and replaces the field's previous
            // value.
            view = componentProvider.provideWebLogicView();
            try {
                // Params that are not a JSON object text throw JSONException, so the call returns
                // false.
                JSONObject params = new JSONObject(quest.getParams());
                // A missing "msg" key throws JSONException and yields false. A number or other
                // value is shown as its text.
                String msg = params.getString("msg");
                view.showToast(msg);
                return true;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Reached for any other function name and for every parse failure.
        return false;
    }

    @Override
    public String getFuncName() {
        return FUNC_NAME;
    }

}
