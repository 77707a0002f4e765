/*
 * Converts hybrid template JSON into a HybridUpdateEntity, and converts that entity into a
 * JsCallData for the bridge. The second transfer picks the function name and builds the params
 * JSON from the entity's scheme. For the native scheme it reshapes alert and toast params into the
 * "title" and "msg" keys that the handlers read.
 */
package com.cyrabex.essential.hybrid.model;

import com.cyrabex.essential.hybrid.JsCallData;
import com.cyrabex.essential.hybrid.entity.HybridUpdateEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *<p>Hybrid模板实体类的转换工具</p>
 */
public class HybridUpdateEntityMapper {

    public static HybridUpdateEntity transfer(JSONObject jsonData) {
        HybridUpdateEntity entity = new HybridUpdateEntity();
        // The JSON key is "schema", not "scheme". optString returns "" for a missing key, so no
        // scheme branch matches later.
        entity.setScheme(jsonData.optString("schema"));
        entity.setPath(jsonData.optString("path"));
        entity.setAction(jsonData.optString("action"));
        // Null when "params" is missing or is not an object, and then content, title and url stay
        // unset.
        JSONObject params = jsonData.optJSONObject("params");
        if (params != null) {
            entity.setJsonParams(params);
            entity.setContent(params.optString("content"));
            entity.setTitle(params.optString("title"));
            entity.setUrl(params.optString("url"));
        }
        return entity;
    }

    public static JsCallData transfer(HybridUpdateEntity entity) {
        JsCallData jsQuest = new JsCallData();
        // Example: action "GET", path "/a" and params {"k":1} give the func "httpRequest" with
        // {"method":"GET","url":"/a","params":"{\"k\":1}"}, where params is nested as a string,
        // not as an object.
        if ("near-merchant-offlineAPIJS://".equals(entity.getScheme())) {
            jsQuest.setFunc("httpRequest");
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("method", entity.getAction());
                jsonParams.put("url", entity.getPath());
                jsonParams.put("params", entity.getJsonParams().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsQuest.setParams(jsonParams.toString());
        } else if ("near-merchant-h5://".equals(entity.getScheme())) {
            jsQuest.setFunc("openUri");
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("uri", entity.getPath());
                jsonParams.put("params", entity.getJsonParams().toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsQuest.setParams(jsonParams.toString());
        } else if ("near-merchant-offlineParamsJS://".equals(entity.getScheme())) {
            jsQuest.setFunc("getParams");
            JSONObject jsonParams = new JSONObject();
            try {
                jsonParams.put("module", entity.getAction());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsQuest.setParams(jsonParams.toString());
        } else if ("near-merchant-native://".equals(entity.getScheme())) {
            // For native calls the action itself is the function name, such as "alert" or "toast".
            jsQuest.setFunc(entity.getAction());
            if ("alert".equals(entity.getAction())) {
                JSONObject jsonParams = new JSONObject();
                JSONObject originParams = entity.getJsonParams();
                try {
                    jsonParams.put("title", originParams.opt("title"));
                    // The template's "content" becomes "msg". A missing value makes opt return
                    // null, and put with null leaves the key out.
                    jsonParams.put("msg", originParams.opt("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsQuest.setParams(jsonParams.toString());
            } else if ("toast".equals(entity.getAction())) {
                JSONObject jsonParams = new JSONObject();
                JSONObject originParams = entity.getJsonParams();
                try {
                    // With no "content", no "msg" key is written, so ToastProcessor's getString
                    // fails and the call returns false.
                    jsonParams.put("msg", originParams.opt("content"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                jsQuest.setParams(jsonParams.toString());
            } else {
                // Other native actions get the template params unchanged.
                jsQuest.setParams(entity.getJsonParams().toString());
            }
        }
        // For an unknown or empty scheme, neither func nor params is set.
        return jsQuest;
    }

}
