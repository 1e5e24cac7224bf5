package me.andpay.ac.term.api.pcr;

import java.io.Serializable;

public class PCRSummaryInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String personName;

	private String userType;

	private String tagDesc;

	private String quotaHint;

	private String quotaUnit;

	private Integer maxSingleQuota;

	private Integer singleQuota;

	private Integer maxTotalQuota;

	private Integer totalQuota;

	private String navigation1;

	private String navigation2;

	private String navigation3;

	private String totalQuotaUnit;

	public String getPersonName() {
		return personName;
	}

	public void setPersonName(String personName) {
		this.personName = personName;
	}

	public String getUserType() {
		return userType;
	}

	public void setUserType(String userType) {
		this.userType = userType;
	}

	public String getTagDesc() {
		return tagDesc;
	}

	public void setTagDesc(String tagDesc) {
		this.tagDesc = tagDesc;
	}

	public String getQuotaHint() {
		return quotaHint;
	}

	public void setQuotaHint(String quotaHint) {
		this.quotaHint = quotaHint;
	}

	public String getQuotaUnit() {
		return quotaUnit;
	}

	public void setQuotaUnit(String quotaUnit) {
		this.quotaUnit = quotaUnit;
	}

	public Integer getMaxSingleQuota() {
		return maxSingleQuota;
	}

	public void setMaxSingleQuota(Integer maxSingleQuota) {
		this.maxSingleQuota = maxSingleQuota;
	}

	public Integer getSingleQuota() {
		return singleQuota;
	}

	public void setSingleQuota(Integer singleQuota) {
		this.singleQuota = singleQuota;
	}

	public Integer getMaxTotalQuota() {
		return maxTotalQuota;
	}

	public void setMaxTotalQuota(Integer maxTotalQuota) {
		this.maxTotalQuota = maxTotalQuota;
	}

	public Integer getTotalQuota() {
		return totalQuota;
	}

	public void setTotalQuota(Integer totalQuota) {
		this.totalQuota = totalQuota;
	}

	public String getNavigation1() {
		return navigation1;
	}

	public void setNavigation1(String navigation1) {
		this.navigation1 = navigation1;
	}

	public String getNavigation2() {
		return navigation2;
	}

	public void setNavigation2(String navigation2) {
		this.navigation2 = navigation2;
	}

	public String getNavigation3() {
		return navigation3;
	}

	public void setNavigation3(String navigation3) {
		this.navigation3 = navigation3;
	}

	public String getTotalQuotaUnit() {
		return totalQuotaUnit;
	}

	public void setTotalQuotaUnit(String totalQuotaUnit) {
		this.totalQuotaUnit = totalQuotaUnit;
	}
}
