/*
 * Response that holds three Alipay result strings. They are copied out of a result map when the
 * object is built, and the setters can overwrite them afterward.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.Map;

public class JsAlipayInfoResp extends JsBaseResp {

    private String alipayMemo;
    private String alipayResult;
    private String alipayResultStatus;

    /**
     * Reads the map keys memo, result and resultStatus into the three fields. A null map leaves
     * all three null, and a key missing from a standard map leaves that field null.
     */
    public JsAlipayInfoResp(Map<String, String> resultMap) {
        if (null != resultMap) {
            this.alipayMemo = resultMap.get("memo");
            this.alipayResult = resultMap.get("result");
            this.alipayResultStatus = resultMap.get("resultStatus");
        }
    }

    public String getAlipayMemo() {
        return alipayMemo;
    }

    public void setAlipayMemo(String alipayMemo) {
        this.alipayMemo = alipayMemo;
    }

    public String getAlipayResult() {
        return alipayResult;
    }

    public void setAlipayResult(String alipayResult) {
        this.alipayResult = alipayResult;
    }

    public String getAlipayResultStatus() {
        return alipayResultStatus;
    }

    public void setAlipayResultStatus(String alipayResultStatus) {
        this.alipayResultStatus = alipayResultStatus;
    }
}
