package me.andpay.apos.tam.model;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 本地使用的优惠券信息
 */
public class LocalCouponInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;

	private String couponName;

	private String briefDesc;

	private String faceValue;

	private String faceValueType;

	private String couponType;

	private Date expirationTime;

	private Map<String, String> extAttr;

	private Boolean best;

	private boolean selected;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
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

	public String getFaceValue() {
		return faceValue;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public String getFaceValueType() {
		return faceValueType;
	}

	public void setFaceValueType(String faceValueType) {
		this.faceValueType = faceValueType;
	}

	public String getCouponType() {
		return couponType;
	}

	public void setCouponType(String couponType) {
		this.couponType = couponType;
	}

	public Date getExpirationTime() {
		return expirationTime;
	}

	public void setExpirationTime(Date expirationTime) {
		this.expirationTime = expirationTime;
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

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

}
