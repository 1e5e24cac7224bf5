package me.andpay.ac.term.api.txn.order;

import java.io.Serializable;
import java.util.Map;

public class InquiryOrderRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String orderRefNo;

	private Map<String, String> outExtParams;

	public String getOrderRefNo() {
		return orderRefNo;
	}

	public void setOrderRefNo(String orderRefNo) {
		this.orderRefNo = orderRefNo;
	}

	public Map<String, String> getOutExtParams() {
		return outExtParams;
	}

	public void setOutExtParams(Map<String, String> outExtParams) {
		this.outExtParams = outExtParams;
	}
}
