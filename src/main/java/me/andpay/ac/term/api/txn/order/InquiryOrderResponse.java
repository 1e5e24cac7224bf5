package me.andpay.ac.term.api.txn.order;

import java.io.Serializable;
import java.util.List;

public class InquiryOrderResponse implements Serializable {

	private static final long serialVersionUID = 1L;

	private List<OrderRecord> orderRecords;

	public List<OrderRecord> getOrderRecords() {
		return orderRecords;
	}

	public void setOrderRecords(List<OrderRecord> orderRecords) {
		this.orderRecords = orderRecords;
	}
}
