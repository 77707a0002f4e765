package com.cyrabex.essential.hybrid;

/**
 *<p>回给页面的应答，公开字段即为页面收到的 JSON 字段</p>
 */
public class BaseJsCallResponse {

    /** "ok" 或 "fail" */
    public String ret;
}
