package me.andpay.apos.common.webview.nativeimpl.model.local;

/**
 * The data of a message a page posts (zmxyAuth: the authorisation result).
 */
public class Data {

    private boolean success;

    private String resultCode;

    private String resultView;

    public boolean getSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String resultCode) {
        this.resultCode = resultCode;
    }

    public String getResultView() {
        return resultView;
    }

    public void setResultView(String resultView) {
        this.resultView = resultView;
    }
}
