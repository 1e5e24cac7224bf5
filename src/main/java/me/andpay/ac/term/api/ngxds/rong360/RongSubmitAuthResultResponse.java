/*
 * Extends RongAuthInfo with the result of submitting authorization. It carries the same four
 * fields as RongGetAuthParamsResponse: whether validation uses an SMS code or a picture code,
 * whether an SMS code was sent, and the picture code data in Base64.
 */
package me.andpay.ac.term.api.ngxds.rong360;

public class RongSubmitAuthResultResponse extends RongAuthInfo {
    /**
     * All three flags are primitives and read as false when never set.
     */
    private boolean validBySmsCode;

    private boolean validByPicCode;

    private boolean smsCodeSended;

    private String picCodeDataInBase64;

    public boolean isValidBySmsCode() {
        return validBySmsCode;
    }

    public void setValidBySmsCode(boolean validBySmsCode) {
        this.validBySmsCode = validBySmsCode;
    }

    public boolean isValidByPicCode() {
        return validByPicCode;
    }

    public void setValidByPicCode(boolean validByPicCode) {
        this.validByPicCode = validByPicCode;
    }

    public boolean isSmsCodeSended() {
        return smsCodeSended;
    }

    public void setSmsCodeSended(boolean smsCodeSended) {
        this.smsCodeSended = smsCodeSended;
    }

    public String getPicCodeDataInBase64() {
        return picCodeDataInBase64;
    }

    public void setPicCodeDataInBase64(String picCodeDataInBase64) {
        this.picCodeDataInBase64 = picCodeDataInBase64;
    }
}
