/*
 * Extends RongAuthInfo with the outcome of requesting auth parameters: whether validation uses an
 * SMS code or a picture code, whether an SMS code was sent, and the picture code data as Base64
 * text.
 */
package me.andpay.ac.term.api.ngxds.rong360;

public class RongGetAuthParamsResponse extends RongAuthInfo{

    private boolean validBySmsCode;

    private boolean validByPicCode;

    private String picCodeDataInBase64;

    private boolean smsCodeSended;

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

    /**
     * Holds Base64 text, not raw bytes; callers must decode it to get the picture code data.
     */
    public String getPicCodeDataInBase64() {
        return picCodeDataInBase64;
    }

    public void setPicCodeDataInBase64(String picCodeDataInBase64) {
        this.picCodeDataInBase64 = picCodeDataInBase64;
    }

    public boolean isSmsCodeSended() {
        return smsCodeSended;
    }

    public void setSmsCodeSended(boolean smsCodeSended) {
        this.smsCodeSended = smsCodeSended;
    }
}
