/*
 * Request that carries a loan application id as a boxed Long, so the id may be null.
 */
package me.andpay.apos.common.webview.nativeimpl.model;

public class JsRepayReq {

    private Long idLoanApply;

    public Long getIdLoanApply() {
        return idLoanApply;
    }

    public void setIdLoanApply(Long idLoanApply) {
        this.idLoanApply = idLoanApply;
    }
}
