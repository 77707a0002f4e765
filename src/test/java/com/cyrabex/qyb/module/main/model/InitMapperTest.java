/*
 * Checks when InitMapper offers a web package update. Each init response is built from JSON with
 * Gson, and the test changes the DataStore's "web_version" key between calls. An update is
 * expected only when the published tag is newer than the stored version, compared as version
 * numbers rather than as text.
 */
package com.cyrabex.qyb.module.main.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.cyrabex.essential.storage.DataStore;
import com.cyrabex.qyb.data.entity.envir.InitEntity;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InitMapperTest {

    /**
     * web_update_info is itself a JSON string, so toJson quotes and escapes it before it is
     * embedded in the outer JSON.
     */
    private static InitEntity entity(String webUpdateInfo) {
        String json = "{\"update_info\":{\"update_status\":2,\"last_version\":\"1.1.0\",\"update_desc\":\"a\\\\nb\","
                + "\"package_url\":\"http://127.0.0.1/files/app/qyb-1.1.0.apk\",\"package_md5\":\"abc\",\"package_size\":\"20\"},"
                + "\"extra\":{\"web_update_info\":" + new Gson().toJson(webUpdateInfo) + "}}";
        return new Gson().fromJson(json, InitEntity.class);
    }

    @Test
    public void webUpdateIsOfferedOnlyForATagNewerThanTheStoredWebVersion() {
        DataStore store = DataStore.getInstance(RuntimeEnvironment.getApplication());
        InitMapper mapper = new InitMapper(store);
        String zip = "{\"tag\":\"0.2.0\",\"url\":\"http://127.0.0.1/files/web/qyb-web-0.2.0.zip\"}";

        // Nothing stored: the bundled version 0.1.1 counts.
        InitResult result = mapper.mapInit(entity(zip));
        assertTrue(result.getWebInit().getH5NeedUpdate());
        assertEquals("0.2.0", result.getWebInit().getTag());
        assertEquals("http://127.0.0.1/files/web/qyb-web-0.2.0.zip", result.getWebInit().getUpdateZipDownloadUrl());

        // When the stored version equals the tag, no update is offered.
        store.putString("web_version", "0.2.0");
        assertFalse(mapper.mapInit(entity(zip)).getWebInit().getH5NeedUpdate());
        // Compared as text, "0.2.0" would rank above "0.10.0". Compared as numbers, 10 > 2, so the
        // stored version is newer and no update is offered.
        store.putString("web_version", "0.10.0");
        assertFalse(mapper.mapInit(entity(zip)).getWebInit().getH5NeedUpdate());
        // No web zip published.
        store.putString("web_version", "0.1.1");
        // An empty object has no tag, so no update is offered even though the stored 0.1.1 is
        // older.
        assertFalse(mapper.mapInit(entity("{}")).getWebInit().getH5NeedUpdate());
    }
}
