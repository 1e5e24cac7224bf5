package me.andpay.ac.term.api.pfs;

import java.io.Serializable;
import java.util.Date;

public class PerFinData implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date updateTime;

	private String dataType;

	private String status;

	private String financialData;

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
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

	public String getFinancialData() {
		return financialData;
	}

	public void setFinancialData(String financialData) {
		this.financialData = financialData;
	}
}
