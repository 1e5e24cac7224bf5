package me.andpay.apos.common.webview.nativeimpl.model;

public class JsConfigTitleButtonArrModel {

    private String itemTitle;

    public String getItemTitle() {
        return itemTitle;
    }

    public void setItemTitle(String itemTitle) {
        this.itemTitle = itemTitle;
    }
}
