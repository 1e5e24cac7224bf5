/*
 * Serializable holder filled by TxnFlowPreT0Transfer for the pre-T0 step: the T0 fee from the
 * transaction response, the formatted amount, the default-T0-open flag and the transaction id. It
 * holds no logic, and t0Fee stays null when the response carries no fee.
 */
package me.andpay.apos.tam.flow.model;

import java.io.Serializable;
import java.math.BigDecimal;

public class PreT0Context implements Serializable {

    private BigDecimal t0Fee;

    private String amtFormat;

    private boolean defaultT0Open;

    private String txnId;

    public boolean isDefaultT0Open() {
        return defaultT0Open;
    }

    public void setDefaultT0Open(boolean defaultT0Open) {
        this.defaultT0Open = defaultT0Open;
    }

    public BigDecimal getT0Fee() {
        return t0Fee;
    }

    public void setT0Fee(BigDecimal t0Fee) {
        this.t0Fee = t0Fee;
    }

    public String getAmtFormat() {
        return amtFormat;
    }

    public void setAmtFormat(String amtFormat) {
        this.amtFormat = amtFormat;
    }

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
