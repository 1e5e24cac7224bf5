package me.andpay.apos.weex.model;

import java.math.BigDecimal;

import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.PurchaseResponse;

/**
 * A transaction made by a Weex page, handed back to native code to run the sign and challenge
 * flows.
 */
public class WeexTxnContext {

    private String txnType;

    private BigDecimal amtFomat;

    private boolean hasNewTxnButton;

    private boolean rePostFlag;

    private String txnVoucherUrl;

    private String txnVoucherUrl2;

    private String txnVoucherUrl2Type;

    private PurchaseRequest purchaseRequest;

    private PurchaseResponse purchaseResponse;

    public String getTxnType() {
        return txnType;
    }

    public void setTxnType(String txnType) {
        this.txnType = txnType;
    }

    public BigDecimal getAmtFomat() {
        return amtFomat;
    }

    public void setAmtFomat(BigDecimal amtFomat) {
        this.amtFomat = amtFomat;
    }

    public boolean isHasNewTxnButton() {
        return hasNewTxnButton;
    }

    public void setHasNewTxnButton(boolean hasNewTxnButton) {
        this.hasNewTxnButton = hasNewTxnButton;
    }

    public boolean isRePostFlag() {
        return rePostFlag;
    }

    public void setRePostFlag(boolean rePostFlag) {
        this.rePostFlag = rePostFlag;
    }

    public String getTxnVoucherUrl() {
        return txnVoucherUrl;
    }

    public void setTxnVoucherUrl(String txnVoucherUrl) {
        this.txnVoucherUrl = txnVoucherUrl;
    }

    public String getTxnVoucherUrl2() {
        return txnVoucherUrl2;
    }

    public void setTxnVoucherUrl2(String txnVoucherUrl2) {
        this.txnVoucherUrl2 = txnVoucherUrl2;
    }

    public String getTxnVoucherUrl2Type() {
        return txnVoucherUrl2Type;
    }

    public void setTxnVoucherUrl2Type(String txnVoucherUrl2Type) {
        this.txnVoucherUrl2Type = txnVoucherUrl2Type;
    }

    public PurchaseRequest getPurchaseRequest() {
        return purchaseRequest;
    }

    public void setPurchaseRequest(PurchaseRequest purchaseRequest) {
        this.purchaseRequest = purchaseRequest;
    }

    public PurchaseResponse getPurchaseResponse() {
        return purchaseResponse;
    }

    public void setPurchaseResponse(PurchaseResponse purchaseResponse) {
        this.purchaseResponse = purchaseResponse;
    }
}
