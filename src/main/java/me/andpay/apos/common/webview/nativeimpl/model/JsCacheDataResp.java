/*
 * Response that returns cached data values as a list of strings, extending JsBaseResp.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.List;

public class JsCacheDataResp extends JsBaseResp {

    private List<String> dataVal;

    public List<String> getDataVal() {
        return dataVal;
    }

    public void setDataVal(List<String> dataVal) {
        this.dataVal = dataVal;
    }
}
