package me.andpay.ac.term.api.cif;

import java.io.Serializable;
import java.util.Date;

public class PartyMSRInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String reStatus;

	private Date updateTime;

	private Date receivedTime;

	private Date applyRepairTime;

	private String shipmentNoIn;

	private String ksn;

	private Date warrantyStartTime;

	private Date warrantyEndTime;

	public String getReStatus() {
		return reStatus;
	}

	public void setReStatus(String reStatus) {
		this.reStatus = reStatus;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Date getReceivedTime() {
		return receivedTime;
	}

	public void setReceivedTime(Date receivedTime) {
		this.receivedTime = receivedTime;
	}

	public Date getApplyRepairTime() {
		return applyRepairTime;
	}

	public void setApplyRepairTime(Date applyRepairTime) {
		this.applyRepairTime = applyRepairTime;
	}

	public String getShipmentNoIn() {
		return shipmentNoIn;
	}

	public void setShipmentNoIn(String shipmentNoIn) {
		this.shipmentNoIn = shipmentNoIn;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public Date getWarrantyStartTime() {
		return warrantyStartTime;
	}

	public void setWarrantyStartTime(Date warrantyStartTime) {
		this.warrantyStartTime = warrantyStartTime;
	}

	public Date getWarrantyEndTime() {
		return warrantyEndTime;
	}

	public void setWarrantyEndTime(Date warrantyEndTime) {
		this.warrantyEndTime = warrantyEndTime;
	}
}
