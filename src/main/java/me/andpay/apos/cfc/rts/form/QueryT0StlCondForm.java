/*
 * Holds the criteria for a T0 settlement query: a control id, upper and lower control id bounds,
 * an amount, upper and lower transaction id bounds, a set of transaction ids and a nested
 * T0StlRequest. Each field has one plain getter and setter with no validation, defaults or
 * copying, so an unset field reads back as null and a caller sees later changes to the Set it
 * passed in.
 */
package me.andpay.apos.cfc.rts.form;

import java.math.BigDecimal;
import java.util.Set;

import me.andpay.ac.term.api.tpz.T0StlRequest;
import me.andpay.timobileframework.mvc.form.annotation.IsConst;

public class QueryT0StlCondForm {
	
	private String idT0StlCtrl;
	
	private String maxIdT0StlCtrl;
	
	private String minIdT0StlCtrl;
	
	private BigDecimal amt;
	
	@IsConst
	private String maxTxnId;
	
	@IsConst
	private String minTxnId;
	
	private Set<String> txnIds;
	
	private T0StlRequest t0StlRequest;

	public String getIdT0StlCtrl() {
		return idT0StlCtrl;
	}

	public void setIdT0StlCtrl(String idT0StlCtrl) {
		this.idT0StlCtrl = idT0StlCtrl;
	}

	public String getMaxIdT0StlCtrl() {
		return maxIdT0StlCtrl;
	}

	public void setMaxIdT0StlCtrl(String maxIdT0StlCtrl) {
		this.maxIdT0StlCtrl = maxIdT0StlCtrl;
	}

	public String getMinIdT0StlCtrl() {
		return minIdT0StlCtrl;
	}

	public void setMinIdT0StlCtrl(String minIdT0StlCtrl) {
		this.minIdT0StlCtrl = minIdT0StlCtrl;
	}

	public BigDecimal getAmt() {
		return amt;
	}

	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}

	public String getMaxTxnId() {
		return maxTxnId;
	}

	public void setMaxTxnId(String maxTxnId) {
		this.maxTxnId = maxTxnId;
	}

	public Set<String> getTxnIds() {
		return txnIds;
	}

	public void setTxnIds(Set<String> txnIds) {
		this.txnIds = txnIds;
	}

	public String getMinTxnId() {
		return minTxnId;
	}

	public void setMinTxnId(String minTxnId) {
		this.minTxnId = minTxnId;
	}

	public T0StlRequest getT0StlRequest() {
		return t0StlRequest;
	}

	public void setT0StlRequest(T0StlRequest t0StlRequest) {
		this.t0StlRequest = t0StlRequest;
	}
	
}
