package me.andpay.ac.term.api.ifs.model;

import java.io.Serializable;
import java.util.Date;

public class QueryLatestInfoRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private Date latestDate;

	public Date getLatestDate() {
		return latestDate;
	}

	public void setLatestDate(Date latestDate) {
		this.latestDate = latestDate;
	}
}
