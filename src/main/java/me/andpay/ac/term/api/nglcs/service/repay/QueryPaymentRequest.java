package me.andpay.ac.term.api.nglcs.service.repay;

import java.io.Serializable;
import java.util.Map;
import java.util.Set;

public class QueryPaymentRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<Long,Set<Integer>> repaySchedules;

	private String paymentMethod;

	public void setRepaySchedules(Map<Long,Set<Integer>> repaySchedules) {
		this.repaySchedules = repaySchedules;
	}

	public void setPaymentMethod(String paymentMethod) {
		this.paymentMethod = paymentMethod;
	}
}
