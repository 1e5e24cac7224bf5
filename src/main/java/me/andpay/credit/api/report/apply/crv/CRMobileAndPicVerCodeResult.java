/*
 * Returned by CRCardVerifyAction.getMobileAndPicVerCode, holding a picture as raw bytes and a
 * mobile message, each with its own success flag, so one part can report success while the other
 * reports failure.
 */
package me.andpay.credit.api.report.apply.crv;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRMobileAndPicVerCodeResult extends ActionResponse {

    /**
     * Held by reference: getPicBytes returns the same array that setPicBytes received, with no
     * copy made.
     */
    private byte[] picBytes;

    private String mobileMsg;

    private boolean picSuccess;

    private boolean mobileSuccess;


    public byte[] getPicBytes() {
        return picBytes;
    }


    public void setPicBytes(byte[] picBytes) {
        this.picBytes = picBytes;
    }


    public String getMobileMsg() {
        return mobileMsg;
    }


    public void setMobileMsg(String mobileMsg) {
        this.mobileMsg = mobileMsg;
    }


    public boolean isPicSuccess() {
        return picSuccess;
    }


    public void setPicSuccess(boolean picSuccess) {
        this.picSuccess = picSuccess;
    }


    public boolean isMobileSuccess() {
        return mobileSuccess;
    }


    public void setMobileSuccess(boolean mobileSuccess) {
        this.mobileSuccess = mobileSuccess;
    }

}
