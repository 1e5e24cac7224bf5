/*
 * Detail row of a transaction plan. It holds its own id, the owning txnPlanId, a status string, a
 * planned amount, planned and actual execution times, extra execute data and a serial number. The
 * class only holds values and enforces no order between the times or between status changes.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

import java.math.BigDecimal;
import java.util.Date;

public class JsTxnPlanDetail {

    /**
     * Both ids are boxed Longs, so either may be null before it is assigned.
     */
    private Long id;

    private Long txnPlanId;

    private String status;

    /**
     * BigDecimal keeps the planned amount exact. Compare amounts with compareTo, because equals
     * also checks scale: 1.0 and 1.00 are not equal under equals.
     */
    private BigDecimal planAmt;

    private Date preExecuteTime;

    private Date executeTime;

    //execute info
    private String extData;

    /**
     * Primitive int, so a serial number that is never set reads as 0 rather than null.
     */
    private int serialNo;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTxnPlanId() {
        return txnPlanId;
    }

    public void setTxnPlanId(Long txnPlanId) {
        this.txnPlanId = txnPlanId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public BigDecimal getPlanAmt() {
        return planAmt;
    }

    public void setPlanAmt(BigDecimal planAmt) {
        this.planAmt = planAmt;
    }

    public Date getPreExecuteTime() {
        return preExecuteTime;
    }

    public void setPreExecuteTime(Date preExecuteTime) {
        this.preExecuteTime = preExecuteTime;
    }

    public Date getExecuteTime() {
        return executeTime;
    }

    public void setExecuteTime(Date executeTime) {
        this.executeTime = executeTime;
    }

    public String getExtData() {
        return extData;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public int getSerialNo() {
        return serialNo;
    }

    public void setSerialNo(int serialNo) {
        this.serialNo = serialNo;
    }
}
