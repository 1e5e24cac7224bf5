/*
 * Extends PersonIdInfo with two flags that ask for a new picture code or a new SMS code; both
 * default to false.
 */
package me.andpay.ac.term.api.ngxds.rong360;

public class RongGetAuthParamsRequest extends PersonIdInfo {

    private boolean refreshPicCode;

    private boolean refreshSmsCode;

    public boolean isRefreshPicCode() {
        return refreshPicCode;
    }

    public void setRefreshPicCode(boolean refreshPicCode) {
        this.refreshPicCode = refreshPicCode;
    }

    public boolean isRefreshSmsCode() {
        return refreshSmsCode;
    }

    public void setRefreshSmsCode(boolean refreshSmsCode) {
        this.refreshSmsCode = refreshSmsCode;
    }
}
