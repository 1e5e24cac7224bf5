package me.andpay.ac.term.api.tpz;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Map;

public class T0StlResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private String respCode;

	private String respMsg;

	private BigDecimal sumSrvFee;

	private BigDecimal sumTxnFee;

	private Map<String, String> extAttrs;

	public String getRespCode() {
		return respCode;
	}

	public void setRespCode(String respCode) {
		this.respCode = respCode;
	}

	public String getRespMsg() {
		return respMsg;
	}

	public void setRespMsg(String respMsg) {
		this.respMsg = respMsg;
	}

	public BigDecimal getSumSrvFee() {
		return sumSrvFee;
	}

	public void setSumSrvFee(BigDecimal sumSrvFee) {
		this.sumSrvFee = sumSrvFee;
	}

	public BigDecimal getSumTxnFee() {
		return sumTxnFee;
	}

	public void setSumTxnFee(BigDecimal sumTxnFee) {
		this.sumTxnFee = sumTxnFee;
	}

	public Map<String, String> getExtAttrs() {
		return extAttrs;
	}

	public void setExtAttrs(Map<String, String> extAttrs) {
		this.extAttrs = extAttrs;
	}
}
