/*
 * Input to CRCardVerifyAction.startCardVerify, carrying a verification type, a high-level flag and
 * a token; though it is a request, it extends ActionResponse like the result types.
 */
package me.andpay.credit.api.report.apply.crv;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.credit.api.anno.CRFormData;

public class CRCardVerifyInfo extends ActionResponse {

    private int verType;

    private boolean highLevel;

    /**
     * Annotated with the Struts form token key, the same key that the token field of
     * CRUserAccountInfo carries.
     */
    @CRFormData(key="org.apache.struts.taglib.html.TOKEN")
    private String token;

    public int getVerType() {
        return verType;
    }

    public void setVerType(int verType) {
        this.verType = verType;
    }

    public boolean isHighLevel() {
        return highLevel;
    }

    public void setHighLevel(boolean highLevel) {
        this.highLevel = highLevel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
