package me.andpay.apos.tam.flow.model;

import java.math.BigDecimal;

/**
 * Extends PostVoucherContext with three extra values: a T0 flag, the order total amount and the
 * transaction time as a string. It has only plain getters and setters, and the inherited voucher
 * data is left unchanged.
 */
public class WeexPostVoucherContext extends PostVoucherContext {
    //是否是T0交易
    private boolean preT0Flag;
    //业务元素--订单总金额（元）
    private BigDecimal saleAmt;

    private String txnTime;

    public BigDecimal getSaleAmt() {
        return saleAmt;
    }

    public void setSaleAmt(BigDecimal saleAmt) {
        this.saleAmt = saleAmt;
    }

    public boolean isPreT0Flag() {
        return preT0Flag;
    }

    public void setPreT0Flag(boolean preT0Flag) {
        this.preT0Flag = preT0Flag;
    }

    public String getTxnTime() {
        return txnTime;
    }

    public void setTxnTime(String txnTime) {
        this.txnTime = txnTime;
    }

}
