package me.andpay.ac.term.api.nglcs.service.repay;

import java.io.Serializable;
import java.util.Set;

public class QueryRepayDetailRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Set<Long> idLoanApplys;

	public Set<Long> getIdLoanApplys() {
		return idLoanApplys;
	}

	public void setIdLoanApplys(Set<Long> idLoanApplys) {
		this.idLoanApplys = idLoanApplys;
	}
}
