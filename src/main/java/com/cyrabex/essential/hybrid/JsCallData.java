/*
 * Carries one page call from the bridge to a processor: the function name it is dispatched on and
 * its parameters as raw JSON text.
 */
package com.cyrabex.essential.hybrid;

/**
 *<p>页面发来的一次调用：函数名和 JSON 文本形式的参数</p>
 */
public class JsCallData {

    private String func;
    private String params;

    public String getFunc() {
        return func;
    }

    public void setFunc(String func) {
        this.func = func;
    }

    public String getParams() {
        return params;
    }

    public void setParams(String params) {
        this.params = params;
    }
}
