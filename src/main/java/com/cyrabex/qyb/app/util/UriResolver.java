/*
 * Turns link strings into URIs and intents for opening pages inside the app. Links with the
 * hjlocal scheme become file URIs, either under the hybrid update folder or under the bundled
 * assets depending on the stored web_version; any other link is parsed and used unchanged.
 * resolveIntent then sends file URIs to WebActivity and every other scheme to an intent limited to
 * this app's package.
 */
package com.cyrabex.qyb.app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import common.log.Logger;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.essential.hybrid.HybridUpdateValue;
import com.cyrabex.qyb.module.main.activity.WebActivity;
import com.cyrabex.qyb.util.VersionComparator;

import java.io.File;

public class UriResolver {

    /**
     * A null uri or a missing scheme gives false; the match ignores case, so HJLOCAL counts too.
     */
    public static boolean isLocalUri(Uri uri) {
        boolean isLocal = false;
        if (uri == null) {
            Logger.error("param error, the uri is null.");
        } else {
            String scheme = uri.getScheme();
            if (scheme != null) {
                isLocal = "hjlocal".equalsIgnoreCase(scheme);
            }
        }

        return isLocal;
    }

    public static Uri buildLocalUri(Uri protocolWebUri, String relativeParentPath) {
        Uri localFileUri = Uri.EMPTY;

        if (protocolWebUri == null || TextUtils.isEmpty(relativeParentPath)) {
            Logger.error("param error, the protocolWebUri is %s, the relativeParentPath is ", protocolWebUri, relativeParentPath);
            return localFileUri;
        }

        String scheme = protocolWebUri.getScheme();

        if (scheme != null) {
            if ("hjlocal".equalsIgnoreCase(scheme)) {
                String path = protocolWebUri.getPath();
                String query = protocolWebUri.getQuery();

                if (!TextUtils.isEmpty(path)) {
                    localFileUri = Uri.parse("file:///" + relativeParentPath + path + (!TextUtils.isEmpty(query) ? "?" + query : ""));
                }
            }
        }

        return localFileUri;
    }

    /**
     * Returns null on a null context or uri and on a uri without a scheme, which includes the
     * Uri.EMPTY that buildLocalUri returns when it fails.
     */
    private static Intent buildIntentForUri(Context context, Uri uri) {
        Intent intent = null;

        if (uri != null && context != null) {
            String scheme = uri.getScheme();
            if (TextUtils.isEmpty(scheme)) {
                Logger.error("param error, uri is %s.", uri);
            } else {
                if (scheme.startsWith("file")) {
                    intent = WebActivity.createIntent(context, uri.toString(), "", true);
                } else {
                    intent = new Intent();
                    // Setting the package restricts resolution of the data uri to this app's own
                    // components.
                    intent.setPackage(context.getPackageName());
                    intent.setData(uri);
                }
            }
        } else {
            Logger.error("param error, context is %s, uri is %s.", context, uri);
        }

        return intent;
    }

    /**
     * Returns null when the context or link is missing or when no intent could be built from the
     * resolved uri.
     */
    public static Intent resolveIntent(Context context, String link) {
        Intent intent = null;
        if (context == null || TextUtils.isEmpty(link)) {
            Logger.error("param error, the context is %s, link is %s", context, link);
            return intent;
        }

        return buildIntentForUri(context, resolveUri(context, link));
    }

    public static Uri resolveUri(Context context, String uriStr) {
        Uri uri = null;

        if (context == null || TextUtils.isEmpty(uriStr)) {
            Logger.error("param error, the context is %s, link is %s", context, uriStr);
            return uri;
        }

        Uri parsedUri = Uri.parse(uriStr);
        if (UriResolver.isLocalUri(parsedUri)) {
            // web_version falls back to 0.1.1 when none is stored; a positive compareVersions
            // result against 0.1.1 selects the downloaded hybrid files, and anything else selects
            // the bundled assets.
            String webVersion = DataStore.getInstance(context).getString("web_version", "0.1.1");
            if (VersionComparator.compareVersions(webVersion, "0.1.1", "\\.") > 0) {
                uri = resolveExternalUri(context, uriStr);
            } else {
                uri = resolveAssetUri(context, uriStr);
            }

            // Only resolveExternalUri can return null, when its folder is missing; a Uri.EMPTY
            // result is not retried.
            if (uri == null) {
                uri = resolveAssetUri(context, uriStr);
            }
        } else {
            uri = parsedUri;
        }

        return uri;
    }

    private static Uri resolveExternalUri(Context context, String uriStr) {
        Uri uri = null;
        Uri parsedUri = Uri.parse(uriStr);
        // The method returns null when this qyb_web folder under the hybrid root does not exist,
        // which makes resolveUri fall back to the assets.
        String channelFolder = HybridUpdateValue.getHybridRootPath(context) + File.separator + "qyb_web";
        File folder = new File(channelFolder);
        if (folder.exists()) {
            uri = buildLocalUri(parsedUri, channelFolder);
            File targetFile = new File(uri.getPath());
            // the result of this check is not used
            if (targetFile.exists()) {
            }
        }

        return uri;
    }

    private static Uri resolveAssetUri(Context context, String uriStr) {
        Uri parsedUri = Uri.parse(uriStr);
        String defaultParentPath = "android_asset" + File.separator + "qyb_web";
        return buildLocalUri(parsedUri, defaultParentPath);
    }

}
