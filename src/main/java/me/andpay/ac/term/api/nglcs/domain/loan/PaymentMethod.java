/*
 * Describes one payment option through a code, display text, a hot flag, a fee parameter and a
 * priority, all of them settable. methodCode and dispValue start as null. feePara defaults to the
 * string "0.0", hot to Boolean.FALSE and priority to 0, so an unfilled object still returns
 * non-null values for these three fields.
 */
package me.andpay.ac.term.api.nglcs.domain.loan;

public class PaymentMethod {

	private String methodCode;

	private String dispValue;

	private Boolean hot = Boolean.FALSE;

	/**
	 *扣手续费方式
	 */
	private String feePara = "0.0";

	/**
	 * 优先级
	 */
	private int priority = 0;

	public String getMethodCode() {
		return methodCode;
	}

	public void setMethodCode(String methodCode) {
		this.methodCode = methodCode;
	}

	public String getDispValue() {
		return dispValue;
	}

	public void setDispValue(String dispValue) {
		this.dispValue = dispValue;
	}

	public Boolean getHot() {
		return hot;
	}

	public void setHot(Boolean hot) {
		this.hot = hot;
	}

	public String getFeePara() {
		return feePara;
	}

	public void setFeePara(String feePara) {
		this.feePara = feePara;
	}

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}
}
