package me.andpay.ac.term.api.nglcs.domain.basicInfo;

import java.io.Serializable;

public class JobInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String jobType;

	private String companyName;

	private String companyCity;

	private String companyAddress;

	private String companyTelNumber;

	public String getJobType() {
		return jobType;
	}

	public void setJobType(String jobType) {
		this.jobType = jobType;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyCity() {
		return companyCity;
	}

	public void setCompanyCity(String companyCity) {
		this.companyCity = companyCity;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getCompanyTelNumber() {
		return companyTelNumber;
	}

	public void setCompanyTelNumber(String companyTelNumber) {
		this.companyTelNumber = companyTelNumber;
	}
}
