package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.List;

/**
 * Data a page keeps under a key for later pages (getCacheData answers dataVal).
 */
public class JsCacheDataReq {

    private String dataKey;

    private List<String> dataVal;

    public String getDataKey() {
        return dataKey;
    }

    public void setDataKey(String dataKey) {
        this.dataKey = dataKey;
    }

    public List<String> getDataVal() {
        return dataVal;
    }

    public void setDataVal(List<String> dataVal) {
        this.dataVal = dataVal;
    }
}
