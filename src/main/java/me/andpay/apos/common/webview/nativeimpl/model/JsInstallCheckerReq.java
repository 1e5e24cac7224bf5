/*
 * Request that carries a list of MobileApp entries for an install check. The list may be null if
 * it is never set.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.List;

public class JsInstallCheckerReq {

    private List<MobileApp> mobileAppList;

    public List<MobileApp> getMobileAppList() {
        return mobileAppList;
    }

    public void setMobileAppList(List<MobileApp> mobileAppList) {
        this.mobileAppList = mobileAppList;
    }
}
