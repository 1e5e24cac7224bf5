package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.Map;

public class GetTxnStatsRecordsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String,String> queryParams;

	private Map<String,String> extParams;

	private String category;

	public Map<String,String> getQueryParams() {
		return queryParams;
	}

	public void setQueryParams(Map<String,String> queryParams) {
		this.queryParams = queryParams;
	}

	public void setExtParams(Map<String,String> extParams) {
		this.extParams = extParams;
	}

	public void setCategory(String category) {
		this.category = category;
	}
}
