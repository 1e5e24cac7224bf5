/*
 * Message that holds a messageType string together with a Data payload.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import me.andpay.apos.common.webview.nativeimpl.model.local.Data;

public class JsPostMessage {

    /**
     * The field is named DataObject, but it is exposed only through getData and setData.
     */
    private Data DataObject;

    private String messageType;

    public Data getData() {
        return DataObject;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setData(Data data) {
        DataObject = data;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }


}
