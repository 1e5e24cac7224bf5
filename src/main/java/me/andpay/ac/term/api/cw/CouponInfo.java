package me.andpay.ac.term.api.cw;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

public class CouponInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String faceValue;

	private String couponName;

	private String briefDesc;

	private Date expirationTime;

	private String couponType;

	private Map<String, String> extAttr;

	private Boolean best;

	private String code;

	private String defCode;

	private String faceValueType;

	private Date fromTime;

	private Date issueTime;

	private String issuer;

	private String status;

	public String getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public String getCouponName() {
		return couponName;
	}

	public void setCouponName(String couponName) {
		this.couponName = couponName;
	}

	public String getBriefDesc() {
		return briefDesc;
	}

	public void setBriefDesc(String briefDesc) {
		this.briefDesc = briefDesc;
	}

	public Date getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(Date expirationTime) {
		this.expirationTime = expirationTime;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public Map<String, String> getExtAttr() {
		return extAttr;
	}

	public void setExtAttr(Map<String, String> extAttr) {
		this.extAttr = extAttr;
	}

	public Boolean getBest() {
		return best;
	}

	public void setBest(Boolean best) {
		this.best = best;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getDefCode() {
		return defCode;
	}

	public void setDefCode(String defCode) {
		this.defCode = defCode;
	}

	public String getFaceValueType() {
		return faceValueType;
	}

	public void setFaceValueType(String faceValueType) {
		this.faceValueType = faceValueType;
	}

	public Date getFromTime() {
		return fromTime;
	}

	public void setFromTime(Date fromTime) {
		this.fromTime = fromTime;
	}

	public Date getIssueTime() {
		return issueTime;
	}

	public void setIssueTime(Date issueTime) {
		this.issueTime = issueTime;
	}

	public String getIssuer() {
		return issuer;
	}

	public void setIssuer(String issuer) {
		this.issuer = issuer;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
