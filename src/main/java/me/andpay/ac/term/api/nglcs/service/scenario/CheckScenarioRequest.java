/*
 * Carries the inputs for checking whether a party meets a business scenario: the party id, a loan
 * application id, an amount to repay and a scenario code. Each value is set and read through plain
 * accessors, with no validation and no defaults.
 */
package me.andpay.ac.term.api.nglcs.service.scenario;

import java.math.BigDecimal;

/**
 * Description: <检查业务场景>
 */
public class CheckScenarioRequest {
    /**
     * 当前用户id
     */
    private String partyId;
    /**
     * 贷款申请id
     */
    private Long idLoanApply;
    /**
     * 需要偿还的还款金额
     */
    private BigDecimal payLoanAmt;
    /**
     * 场景code
     */
    private String scenarioCode;

    public String getPartyId() {
        return partyId;
    }

    public void setPartyId(String partyId) {
        this.partyId = partyId;
    }

    public Long getIdLoanApply() {
        return idLoanApply;
    }

    public void setIdLoanApply(Long idLoanApply) {
        this.idLoanApply = idLoanApply;
    }

    /**
     * Returns the stored BigDecimal unchanged, or null when it was never set; no scale or sign
     * rule is applied here.
     */
    public BigDecimal getPayLoanAmt() {
        return payLoanAmt;
    }

    public void setPayLoanAmt(BigDecimal payLoanAmt) {
        this.payLoanAmt = payLoanAmt;
    }

    public String getScenarioCode() {
        return scenarioCode;
    }

    public void setScenarioCode(String scenarioCode) {
        this.scenarioCode = scenarioCode;
    }
}
