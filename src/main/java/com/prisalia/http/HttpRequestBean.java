package com.prisalia.http;

import android.content.ContentValues;
import android.content.Context;

import com.prisalia.utils.PrisaliaRunningInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求报文：{"head":{...},"body":{参数}}，发往注册环境的服务器地址加接口名。
 */
public class HttpRequestBean {

    protected Context mContext;
    protected String mInterfaceName;

    public HttpRequestBean(Context context, String interfaceName) {
        this.mContext = context;
        this.mInterfaceName = interfaceName;
    }

    public String getUrl() {
        String server = PrisaliaRunningInfo.getOverallParam(mContext, "PRISALIA_RUNNINFINFO_KEY_URL_SERVER");
        return (server == null ? "" : server) + mInterfaceName;
    }

    /**
     * 子类在报文头中加入各自的字段。
     */
    protected JSONObject buildHead(JSONObject body) throws JSONException {
        return new JSONObject();
    }

    public String buildRequest(ContentValues params) throws JSONException {
        JSONObject body = new JSONObject();
        if (params != null) {
            for (String key : params.keySet()) {
                body.put(key, params.get(key));
            }
        }
        JSONObject request = new JSONObject();
        request.put("head", buildHead(body));
        request.put("body", body);
        return request.toString();
    }
}
