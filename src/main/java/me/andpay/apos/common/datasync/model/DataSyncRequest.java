package me.andpay.apos.common.datasync.model;

/**
 * 待同步到服务端的个人财务数据变更
 */
public class DataSyncRequest {

	private String dataId;

	private String dataType;

	private String status;

	private Object financialData;

	public String getDataId() {
		return dataId;
	}

	public void setDataId(String dataId) {
		this.dataId = dataId;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Object getFinancialData() {
		return financialData;
	}

	public void setFinancialData(Object financialData) {
		this.financialData = financialData;
	}
}
