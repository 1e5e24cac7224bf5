/*
 * Extends PersonIdInfo with the values a user submits to complete authorization: an SMS code, a
 * picture code and a password, all plain strings.
 */
package me.andpay.ac.term.api.ngxds.rong360;

public class RongSubmitAuthResult extends PersonIdInfo {

    private String smsValidCode;
    private String picValidCode;
    private String password;

    public String getSmsValidCode() {
        return smsValidCode;
    }

    public void setSmsValidCode(String smsValidCode) {
        this.smsValidCode = smsValidCode;
    }

    public String getPicValidCode() {
        return picValidCode;
    }

    public void setPicValidCode(String picValidCode) {
        this.picValidCode = picValidCode;
    }

    /**
     * Returns the stored string unchanged, or null when it was never set.
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
