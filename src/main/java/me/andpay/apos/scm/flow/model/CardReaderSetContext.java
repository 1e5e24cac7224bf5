package me.andpay.apos.scm.flow.model;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Flow context of the card reader set-up: the chosen reader type, the set-up status, the connected device and the operation log of this set-up.
 */
public class CardReaderSetContext implements Serializable {

	private static final long serialVersionUID = 1L;

	private Integer cardReaderType;
	private boolean hasSelectCardreader;
	private String opTraceNo;
	private String status;
	private String ksn;
	private String power;
	private boolean charging;
	/**
	 * The operation log entries of this set-up, sent with its op trace number.
	 */
	private Map<String, String> opLogData = new HashMap<String, String>();

	public Integer getCardReaderType() {
		return cardReaderType;
	}

	public void setCardReaderType(Integer cardReaderType) {
		this.cardReaderType = cardReaderType;
	}

	public boolean isHasSelectCardreader() {
		return hasSelectCardreader;
	}

	public void setHasSelectCardreader(boolean hasSelectCardreader) {
		this.hasSelectCardreader = hasSelectCardreader;
	}

	public String getOpTraceNo() {
		return opTraceNo;
	}

	public void setOpTraceNo(String opTraceNo) {
		this.opTraceNo = opTraceNo;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getKsn() {
		return ksn;
	}

	public void setKsn(String ksn) {
		this.ksn = ksn;
	}

	public String getPower() {
		return power;
	}

	public void setPower(String power) {
		this.power = power;
	}

	public boolean isCharging() {
		return charging;
	}

	public void setCharging(boolean charging) {
		this.charging = charging;
	}

	public Map<String, String> getOpLogData() {
		return opLogData;
	}

}
