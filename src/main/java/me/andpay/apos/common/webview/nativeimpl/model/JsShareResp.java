package me.andpay.apos.common.webview.nativeimpl.model;

/**
 * state: 1 shared, 2 failed, 3 cancelled.
 */
public class JsShareResp extends JsBaseResp {

    private String platform;

    private int state;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
