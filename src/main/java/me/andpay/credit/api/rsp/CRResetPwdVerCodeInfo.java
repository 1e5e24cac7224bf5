/*
 * Holds one countTime value as a String, null until set; no parsing happens.
 */
package me.andpay.credit.api.rsp;

public class CRResetPwdVerCodeInfo {

    private String countTime;

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

}
