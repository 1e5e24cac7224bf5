package me.andpay.apos.common.webview.nativeimpl.model;

/**
 * A native dialog a page asks for; sizes in dp, 0 keeps the default.
 */
public class JsDialogInfo {

    private String title;

    private String titleFontColor;

    private int titleFontSize;

    private String message;

    private String messageFontColor;

    private int messageFontSize;

    private String okTitle;

    private String okTitleFontColor;

    private int okTitleFontSize;

    private boolean showCancel;

    private String cancelTitle;

    private String cancelTitleFontColor;

    private int cancelTitleFontSize;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitleFontColor() {
        return titleFontColor;
    }

    public void setTitleFontColor(String titleFontColor) {
        this.titleFontColor = titleFontColor;
    }

    public int getTitleFontSize() {
        return titleFontSize;
    }

    public void setTitleFontSize(int titleFontSize) {
        this.titleFontSize = titleFontSize;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMessageFontColor() {
        return messageFontColor;
    }

    public void setMessageFontColor(String messageFontColor) {
        this.messageFontColor = messageFontColor;
    }

    public int getMessageFontSize() {
        return messageFontSize;
    }

    public void setMessageFontSize(int messageFontSize) {
        this.messageFontSize = messageFontSize;
    }

    public String getOkTitle() {
        return okTitle;
    }

    public void setOkTitle(String okTitle) {
        this.okTitle = okTitle;
    }

    public String getOkTitleFontColor() {
        return okTitleFontColor;
    }

    public void setOkTitleFontColor(String okTitleFontColor) {
        this.okTitleFontColor = okTitleFontColor;
    }

    public int getOkTitleFontSize() {
        return okTitleFontSize;
    }

    public void setOkTitleFontSize(int okTitleFontSize) {
        this.okTitleFontSize = okTitleFontSize;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public String getCancelTitle() {
        return cancelTitle;
    }

    public void setCancelTitle(String cancelTitle) {
        this.cancelTitle = cancelTitle;
    }

    public String getCancelTitleFontColor() {
        return cancelTitleFontColor;
    }

    public void setCancelTitleFontColor(String cancelTitleFontColor) {
        this.cancelTitleFontColor = cancelTitleFontColor;
    }

    public int getCancelTitleFontSize() {
        return cancelTitleFontSize;
    }

    public void setCancelTitleFontSize(int cancelTitleFontSize) {
        this.cancelTitleFontSize = cancelTitleFontSize;
    }
}
