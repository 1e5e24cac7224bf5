package com.prisalia.http;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 应答报文：{"head":{"respCode":"000000","respMsg":...},"body":{...}}，respCode为000000时成功。
 */
public class HttpResponseBean {

    public static final String RESP_CODE_SUCCESS = "000000";

    protected Context mContext;
    protected JSONObject mResponse;
    protected String mRespCode;
    protected String mRespMsg;

    public HttpResponseBean(Context context) {
        this.mContext = context;
    }

    /**
     * 无法解析的应答按失败处理。
     */
    public void parse(String text) {
        try {
            mResponse = new JSONObject(text);
            JSONObject head = mResponse.optJSONObject("head");
            mRespCode = head == null ? null : head.optString("respCode");
            mRespMsg = head == null ? null : head.optString("respMsg");
        } catch (JSONException | NullPointerException e) {
            setError("应答报文无法解析");
        }
    }

    public void setError(String message) {
        mResponse = null;
        mRespCode = null;
        mRespMsg = message;
    }

    public boolean isSuccess() {
        return mResponse != null && RESP_CODE_SUCCESS.equals(mRespCode);
    }

    public JSONObject getResponse() {
        return mResponse;
    }

    public String getRespMsg() {
        return mRespMsg;
    }
}
