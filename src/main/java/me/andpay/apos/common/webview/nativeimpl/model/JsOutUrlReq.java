/*
 * Request that carries an outer URL, a bundleId and a needOpen flag. No logic in this class ties
 * the three fields together or checks them.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsOutUrlReq {

    /**
     * Primitive boolean, so it is false by default whenever it is never set.
     */
    private boolean needOpen;

    private String outerUrl;

	private String bundleId;
	
    public String getBundleId() {
		return bundleId;
	}

	public void setBundleId(String bundleId) {
		this.bundleId = bundleId;
	}

	public boolean isNeedOpen() {
        return needOpen;
    }

    public void setNeedOpen(boolean needOpen) {
        this.needOpen = needOpen;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }
}
