/*
 * Extends the loan contract response with an isChangeMobile flag, held as a nullable Boolean, so
 * null, true and false are three distinct states.
 */
package me.andpay.ac.term.api.nglcs.service.contract;

public class CheckMobileResponse extends LoanContractResponse{

    private Boolean isChangeMobile;

    public Boolean getIsChangeMobile() {
        return isChangeMobile;
    }

    public void setIsChangeMobile(Boolean isChangeMobile) {
        this.isChangeMobile = isChangeMobile;
    }
}
