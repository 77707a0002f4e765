package com.cyrabex.qyb.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyrabex.essential.hybrid.HybridUpdateValue;
import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.module.main.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class UriResolverTest {

    private static final String LINK = "hjlocal://qyb_web/my_merchant/templates/my-merchant.html?need_refresh=1";
    private static final String ASSET =
            "file:///android_asset/qyb_web/my_merchant/templates/my-merchant.html?need_refresh=1";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void localLinksUseAssetsUntilANewerBundleIsUnpacked() throws Exception {
        assertEquals(ASSET, UriResolver.resolveUri(context, LINK).toString());

        DataStore.getInstance(context).putString("web_version", "0.2.0");
        // newer version stored, but no bundle unpacked yet
        assertEquals(ASSET, UriResolver.resolveUri(context, LINK).toString());

        File page = new File(HybridUpdateValue.getHybridRootPath(context),
                "qyb_web/my_merchant/templates/my-merchant.html");
        // mkdirs returns true only when it creates the folders, so these folders must not already
        // exist under the hybrid root.
        assertTrue(page.getParentFile().mkdirs());
        new FileWriter(page).close();
        // Once the page exists, the result is a file URI pointing at it that keeps the query.
        Uri uri = UriResolver.resolveUri(context, LINK);
        assertEquals("file", uri.getScheme());
        assertEquals(page.getAbsoluteFile(), new File(uri.getPath()).getAbsoluteFile());
        assertEquals("need_refresh=1", uri.getQuery());

        // A stored version of 0.1.1 sends the link back to the assets, even though the unpacked
        // file is still there.
        DataStore.getInstance(context).putString("web_version", "0.1.1");
        assertEquals(ASSET, UriResolver.resolveUri(context, LINK).toString());
    }

    @Test
    public void otherLinksPassThroughAndIntentsFollowTheScheme() {
        assertEquals("https://127.0.0.1/page?a=1", UriResolver.resolveUri(context, "https://127.0.0.1/page?a=1").toString());
        // An empty link resolves to null.
        assertNull(UriResolver.resolveUri(context, ""));
        // Scheme matching ignores case.
        assertTrue(UriResolver.isLocalUri(Uri.parse("HJLOCAL://qyb_web/html/index.html")));

        Intent page = UriResolver.resolveIntent(context, "hjlocal://qyb_web/html/index.html");
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The local page reaches WebActivity in the webURL extra, already converted to its asset
        // URI.
        assertEquals("file:///android_asset/qyb_web/html/index.html", page.getStringExtra("webURL"));

        Intent view = UriResolver.resolveIntent(context, "qyb://view-signup-bank?cityid=110100");
        assertNull(view.getComponent());
        assertEquals(context.getPackageName(), view.getPackage());
        assertEquals("qyb://view-signup-bank?cityid=110100", view.getDataString());
    }
}
