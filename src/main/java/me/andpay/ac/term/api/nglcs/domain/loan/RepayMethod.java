/*
 * Pairs a repayment type with a list of payment method codes and a hot flag that defaults to
 * Boolean.FALSE. The two-argument constructor fills the type and the list but leaves the flag at
 * FALSE. The no-argument constructor leaves both type and list null for the setters to fill.
 */
package me.andpay.ac.term.api.nglcs.domain.loan;

import java.util.List;

public class RepayMethod {

    private String repayType;

    private List<String> paymentMethods;


    private Boolean isHot = Boolean.FALSE;


    public RepayMethod(){

    }
    public RepayMethod(String repayType,List<String> paymentMethods){
        this.paymentMethods = paymentMethods;
        this.repayType = repayType;
    }


	public List<String> getPaymentMethods() {
        return paymentMethods;
    }

    public void setPaymentMethods(List<String> paymentMethods) {
        this.paymentMethods = paymentMethods;
    }

    public String getRepayType() {
        return repayType;
    }

    public void setRepayType(String repayType) {
        this.repayType = repayType;
    }

	/**
	 * The accessors are named getHot and setHot while the field is isHot, so bean tools see this
	 * property as hot.
	 */
	public Boolean getHot() {
		return isHot;
	}

	public void setHot(Boolean isHot) {
		this.isHot = isHot;
	}
}
