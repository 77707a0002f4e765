package com.cyrabex.essential.hybrid;

import android.content.Intent;

/**
 *<p>处理页面按函数名发来的调用</p>
 */
public abstract class BaseJsCallProcessor {

    protected NativeComponentProvider componentProvider;

    public BaseJsCallProcessor(NativeComponentProvider provider) {
        this.componentProvider = provider;
    }

    /**
     * @return true when the call was handled
     */
    public abstract boolean onHandleJsQuest(JsCallData quest);

    public abstract String getFuncName();

    /**
     * Offers the page's callback before the call is handled. A processor that answers later (e.g.
     * with a result from another screen) keeps it and returns true; otherwise the client answers.
     */
    public boolean onResponse(WVJBWebViewClient.WVJBResponseCallback callback) {
        return false;
    }

    /**
     * @return true when the result belongs to this processor
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
