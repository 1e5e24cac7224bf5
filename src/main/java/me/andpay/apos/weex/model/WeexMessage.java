package me.andpay.apos.weex.model;

import java.util.Map;

/**
 * Posted over EventBus to the open Weex pages, which hand it to script as a global event named
 * by code.
 */
public class WeexMessage {

    private String code;

    private Object data;

    private Map<String, String> body;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public Map<String, String> getBody() {
        return body;
    }

    public void setBody(Map<String, String> body) {
        this.body = body;
    }
}
