/*
 * Carries the outcome of CRCardVerifyAction.checkUnionPayVerCode: whether the check succeeded, a
 * code and token, an error category, and key values (modulus, exponent, sk, vcKeySeed). Every
 * field is set only through plain setters, and errorType is the only one given an initial value.
 */
package me.andpay.credit.api.report.apply.crv;

import me.andpay.cordova.plugin.network.ActionResponse;

public class CRCheckUnionPayCodeResult extends ActionResponse {

    private String unionPayCode;

    private boolean checkSuccess;

    private String token;

    //错误类型  (1、用户名或密码错误 ；2、其他错误 ；3 、未获取到错误信息)
    private int errorType = 3;

    //后台用来加密密码的公钥参数
    private String modulus;

    /**
     * Stored and returned by reference in setSk and getSk, so later changes to the caller's array
     * show through this object.
     */
    private String[] sk;

    private String exponent;

    private String vcKeySeed;

    /**
     * Starts as false, and only setAuthInterval changes it.
     */
    private boolean authInterval;

    public String getUnionPayCode() {
        return unionPayCode;
    }

    public void setUnionPayCode(String unionPayCode) {
        this.unionPayCode = unionPayCode;
    }

    public boolean isCheckSuccess() {
        return checkSuccess;
    }

    public void setCheckSuccess(boolean checkSuccess) {
        this.checkSuccess = checkSuccess;
    }

    public String getModulus() {
        return modulus;
    }

    public void setModulus(String modulus) {
        this.modulus = modulus;
    }

    public String[] getSk() {
        return sk;
    }

    public void setSk(String[] sk) {
        this.sk = sk;
    }

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public String getVcKeySeed() {
        return vcKeySeed;
    }

    public void setVcKeySeed(String vcKeySeed) {
        this.vcKeySeed = vcKeySeed;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Returns 3 until setErrorType is called, because that is the field's initial value.
     */
    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public boolean isAuthInterval() {
        return authInterval;
    }

    public void setAuthInterval(boolean authInterval) {
        this.authInterval = authInterval;
    }
}
