/*
 * Robolectric tests of HybridUpdateEntityMapper's two steps: JSON to HybridUpdateEntity, and
 * entity to JsCallData. The first test checks which fields the entity keeps; the second maps each
 * scheme to its JS function name and params.
 */
package com.cyrabex.essential.hybrid.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.cyrabex.essential.hybrid.JsCallData;
import com.cyrabex.essential.hybrid.entity.HybridUpdateEntity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HybridUpdateEntityMapperTest {

    /**
     * Runs both transfer steps in a row. The JSON key is "schema", and params goes in as a nested
     * object.
     */
    private static JsCallData call(String scheme, String path, String action, String params) throws Exception {
        return HybridUpdateEntityMapper.transfer(HybridUpdateEntityMapper.transfer(new JSONObject()
                .put("schema", scheme).put("path", path).put("action", action).put("params", new JSONObject(params))));
    }

    @Test
    public void paramsFieldsAreTakenOnlyFromAParamsObject() throws Exception {
        // With params as an object, the entity keeps the scheme and exposes params as parsed JSON.
        HybridUpdateEntity entity = HybridUpdateEntityMapper.transfer(new JSONObject(
                "{\"schema\":\"near-merchant-h5://\",\"path\":\"p\",\"action\":\"a\","
                        + "\"params\":{\"title\":\"T\",\"content\":\"C\",\"url\":\"U\"}}"));
        assertEquals("near-merchant-h5://", entity.getScheme());
        assertEquals("T", entity.getJsonParams().getString("title"));

        // When params is a plain string, getJsonParams is null, and a missing schema gives an
        // empty scheme instead of null.
        HybridUpdateEntity bare = HybridUpdateEntityMapper.transfer(new JSONObject("{\"params\":\"text\"}"));
        assertEquals("", bare.getScheme());
        assertNull(bare.getJsonParams());
    }

    @Test
    public void eachSchemeBecomesItsJsCall() throws Exception {
        // offlineAPIJS becomes httpRequest: the action is the method, the path is the url, and
        // params is passed on as a JSON string.
        JsCallData request = call("near-merchant-offlineAPIJS://", "/mchnt/list", "GET", "{\"page\":1}");
        assertEquals("httpRequest", request.getFunc());
        JSONObject params = new JSONObject(request.getParams());
        assertEquals("GET", params.getString("method"));
        assertEquals("/mchnt/list", params.getString("url"));
        assertEquals("{\"page\":1}", params.getString("params"));

        // The h5 scheme becomes openUri, with the path as uri and the original params kept as a
        // string.
        JsCallData open = call("near-merchant-h5://", "hjlocal://qyb_web/html/index.html", "", "{\"a\":1}");
        assertEquals("openUri", open.getFunc());
        assertEquals("hjlocal://qyb_web/html/index.html", new JSONObject(open.getParams()).getString("uri"));
        assertEquals("{\"a\":1}", new JSONObject(open.getParams()).getString("params"));

        // offlineParamsJS becomes getParams, with the action as the module name.
        JsCallData module = call("near-merchant-offlineParamsJS://", "", "register", "{}");
        assertEquals("getParams", module.getFunc());
        assertEquals("register", new JSONObject(module.getParams()).getString("module"));

        // For the native scheme the action is the function, and content is renamed msg. title is
        // left out when it was not given, which CustomAlertProcessor accepts.
        JsCallData alert = call("near-merchant-native://", "", "alert", "{\"content\":\"C\"}");
        assertEquals("alert", alert.getFunc());
        JSONObject alertParams = new JSONObject(alert.getParams());
        assertEquals("C", alertParams.getString("msg"));
        assertFalse(alertParams.has("title"));

        // A toast keeps only msg and drops the given title, so the params string is exactly one
        // field.
        JsCallData toast = call("near-merchant-native://", "", "toast", "{\"content\":\"C\",\"title\":\"T\"}");
        assertEquals("{\"msg\":\"C\"}", toast.getParams());

        // event passes its params through unchanged.
        JsCallData event = call("near-merchant-native://", "", "event", "{\"eventId\":\"e1\"}");
        assertEquals("event", event.getFunc());
        assertEquals("{\"eventId\":\"e1\"}", event.getParams());

        // A scheme without its trailing "//" matches no case, so both func and params stay null.
        JsCallData unknown = call("near-merchant-h5:", "p", "a", "{}");
        assertNull(unknown.getFunc());
        assertNull(unknown.getParams());
    }
}
