/*
 * Holds one hybrid template record for other code to fill. Scheme, path, action and JSON params
 * have getters and setters, while content, title and url can only be set.
 */
package com.cyrabex.essential.hybrid.entity;

import org.json.JSONObject;

/**
 *<p>Hybrid模板实体类</p>
 */
public class HybridUpdateEntity {

    private String scheme;
    private String path;
    private String action;
    /**
     * Kept as a parsed org.json object, not text, so readers get keyed access without parsing
     * again.
     */
    private JSONObject jsonParams;
    private String content;
    private String title;
    private String url;

    public String getScheme() {
        return scheme;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public JSONObject getJsonParams() {
        return jsonParams;
    }

    public void setJsonParams(JSONObject jsonParams) {
        this.jsonParams = jsonParams;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
