package me.andpay.ac.term.api.cif;

import java.io.Serializable;

public class MSRRepairRecordInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String partyId;

	private String repairDesc;

	private String username;

	private String shipmentNoIn;

	private String sendBackPersonName;

	private String sendBackMobile;

	private String sendBackAddress;

	private String ksn;

	public String getPartyId() {
		return partyId;
	}

	public void setPartyId(String partyId) {
		this.partyId = partyId;
	}

	public String getRepairDesc() {
		return repairDesc;
	}

	public void setRepairDesc(String repairDesc) {
		this.repairDesc = repairDesc;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getShipmentNoIn() {
		return shipmentNoIn;
	}

	public void setShipmentNoIn(String shipmentNoIn) {
		this.shipmentNoIn = shipmentNoIn;
	}

	public String getSendBackPersonName() {
		return sendBackPersonName;
	}

	public void setSendBackPersonName(String sendBackPersonName) {
		this.sendBackPersonName = sendBackPersonName;
	}

	public String getSendBackMobile() {
		return sendBackMobile;
	}

	public void setSendBackMobile(String sendBackMobile) {
		this.sendBackMobile = sendBackMobile;
	}

	public String getSendBackAddress() {
		return sendBackAddress;
	}

	public void setSendBackAddress(String sendBackAddress) {
		this.sendBackAddress = sendBackAddress;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}
}
