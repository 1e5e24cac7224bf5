package me.andpay.apos.dao.model;

import java.io.Serializable;

import me.andpay.ma.sqlite.core.anno.Column;
import me.andpay.ma.sqlite.core.anno.ID;
import me.andpay.ma.sqlite.core.anno.TableName;

/**
 * 关注的金融工具（按商户保存）
 */
@TableName(name = "CfcInstrumentInfo", version = 1)
public class CfcInstrumentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	@ID
	@Column
	private Integer id;

	@Column
	private String partyId;

	@Column
	private String appId;

	@Column
	private String appName;

	@Column
	private String appIcon;

	@Column
	private String appSign;

	@Column
	private String appBriefDesc;

	@Column
	private String appIntroduce;

	@Column
	private String appType;

	@Column
	private String contactPhoneNo;

	@Column
	private Boolean ieEnableDel;

	@Column
	private String appMenu;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}

	public String getAppIcon() {
		return appIcon;
	}

	public void setAppIcon(String appIcon) {
		this.appIcon = appIcon;
	}

	public String getAppSign() {
		return appSign;
	}

	public void setAppSign(String appSign) {
		this.appSign = appSign;
	}

	public String getAppBriefDesc() {
		return appBriefDesc;
	}

	public void setAppBriefDesc(String appBriefDesc) {
		this.appBriefDesc = appBriefDesc;
	}

	public String getAppIntroduce() {
		return appIntroduce;
	}

	public void setAppIntroduce(String appIntroduce) {
		this.appIntroduce = appIntroduce;
	}

	public String getAppType() {
		return appType;
	}

	public void setAppType(String appType) {
		this.appType = appType;
	}

	public String getContactPhoneNo() {
		return contactPhoneNo;
	}

	public void setContactPhoneNo(String contactPhoneNo) {
		this.contactPhoneNo = contactPhoneNo;
	}

	public Boolean getIeEnableDel() {
		return ieEnableDel;
	}

	public void setIeEnableDel(Boolean ieEnableDel) {
		this.ieEnableDel = ieEnableDel;
	}

	public String getAppMenu() {
		return appMenu;
	}

	public void setAppMenu(String appMenu) {
		this.appMenu = appMenu;
	}
}
