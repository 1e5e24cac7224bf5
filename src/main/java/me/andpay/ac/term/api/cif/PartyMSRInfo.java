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

	public Date getUpdateTime() {
		return updateTime;
	}

	public Date getReceivedTime() {
		return receivedTime;
	}

	public Date getApplyRepairTime() {
		return applyRepairTime;
	}

	public String getShipmentNoIn() {
		return shipmentNoIn;
	}

	public String getKsn() {
		return ksn;
	}

	public Date getWarrantyStartTime() {
		return warrantyStartTime;
	}

	public Date getWarrantyEndTime() {
		return warrantyEndTime;
	}
}
