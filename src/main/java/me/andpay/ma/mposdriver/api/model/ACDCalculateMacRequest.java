/*
 * Carries the inputs for a MAC calculation: a track number, an amount and a data string, held in
 * public fields that the accessors also read and write, with toString printing all three.
 */
package me.andpay.ma.mposdriver.api.model;

import java.math.BigDecimal;

public class ACDCalculateMacRequest {
	public String trackNo;
	public BigDecimal amt;
	public String data;
	
	public String getTrackNo() {
		return trackNo;
	}
	public void setTrackNo(String trackNo) {
		this.trackNo = trackNo;
	}
	
	public BigDecimal getAmt() {
		return amt;
	}
	public void setAmt(BigDecimal amt) {
		this.amt = amt;
	}
	public String getData() {
		return data;
	}
	public void setData(String data) {
		this.data = data;
	}
	@Override
	public String toString() {
		return "ACDCalculateMacRequest{trackNo='" + trackNo + "', amt=" + amt
				+ ", data='" + data + "'}";
	}
}
