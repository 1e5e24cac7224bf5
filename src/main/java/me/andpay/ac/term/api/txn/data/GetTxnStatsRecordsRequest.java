package me.andpay.ac.term.api.txn.data;

import java.io.Serializable;
import java.util.Map;

public class GetTxnStatsRecordsRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Map<String, String> queryParams;

	private Map<String, String> extParams;

	private String category;

	private Integer limit;

	public Map<String, String> getQueryParams() {
		return queryParams;
	}

	public void setQueryParams(Map<String, String> queryParams) {
		this.queryParams = queryParams;
	}

	public Map<String, String> getExtParams() {
		return extParams;
	}

	public void setExtParams(Map<String, String> extParams) {
		this.extParams = extParams;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public Integer getLimit() {
		return limit;
	}

	public void setLimit(Integer limit) {
		this.limit = limit;
	}
}
