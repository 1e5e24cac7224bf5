package me.andpay.ac.term.api.pfs;

import java.io.Serializable;
import java.util.Date;

public class QueryPerFinDataCond implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date startUpdateTime;

	private String dataOwner;

	public Date getStartUpdateTime() {
		return startUpdateTime;
	}

	public void setStartUpdateTime(Date startUpdateTime) {
		this.startUpdateTime = startUpdateTime;
	}

	public String getDataOwner() {
		return dataOwner;
	}

	public void setDataOwner(String dataOwner) {
		this.dataOwner = dataOwner;
	}
}
