/*
 * Specialises the hybrid navToUri handler so that a URI string is turned into an Intent by
 * UriResolver. It uses the application context taken from the provider at construction.
 */
package com.cyrabex.qyb.hybird;

import android.content.Context;
import android.content.Intent;

import com.cyrabex.essential.hybrid.NativeComponentProvider;
import com.cyrabex.essential.hybrid.jscall.NavToUriProcessor;
import com.cyrabex.qyb.app.util.UriResolver;

/**
 * 定制NavtoUri Process, 加入uri跳转支持
 */
public class CustomNavToUriProcessor extends NavToUriProcessor {

    private Context mContext;

    public CustomNavToUriProcessor(NativeComponentProvider provider) {
        super(provider);
        mContext = provider.provideApplicationContext();
    }

    @Override
    protected Intent genIntentByUri(String uriStr) {
        // Whatever UriResolver returns is handed back to the base processor unchanged.
        return UriResolver.resolveIntent(mContext, uriStr);
    }

}
