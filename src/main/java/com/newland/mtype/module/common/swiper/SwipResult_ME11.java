/*
 * Holds the parts of one swipe result: a module mask, account, three track data arrays, validity
 * date, KSN and extended info. Each field has a plain getter and setter with no checks, and arrays
 * are stored and returned by reference, not copied, so a change made through one holder is seen by
 * all. toString is the only method that formats the data.
 */
package com.newland.mtype.module.common.swiper;

import com.newland.mtype.ModuleType;
import com.newland.mtype.util.Dump;

public class SwipResult_ME11 {
	private ModuleType[] modelMask;
	private String account;
	private byte[] firstTrackData;
	private byte[] secondTrackData;
	private byte[] thirdTrackData;
	private String validDate;

	private byte[] ksn;
	private byte[] extInfo;// 扩展信息

	public SwipResult_ME11(ModuleType[] modelMask, String account,
			byte[] firstTrackData, byte[] secondTrackData,
			byte[] thirdTrackData, String validDate, byte[] ksn, byte[] extInfo) {
		super();
		this.modelMask = modelMask;
		this.account = account;
		this.firstTrackData = firstTrackData;
		this.secondTrackData = secondTrackData;
		this.thirdTrackData = thirdTrackData;
		this.validDate = validDate;
		this.ksn = ksn;
		this.extInfo = extInfo;
	}

	public String getAccount() {
		return account;
	}

	public byte[] getExtInfo() {
		return extInfo;
	}

	public byte[] getFirstTrackData() {
		return firstTrackData;
	}

	public byte[] getKsn() {
		return ksn;
	}

	public ModuleType[] getModelMask() {
		return modelMask;
	}

	public byte[] getSecondTrackData() {
		return secondTrackData;
	}

	public byte[] getThirdTrackData() {
		return thirdTrackData;
	}

	public String getValidDate() {
		return validDate;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public void setExtInfo(byte[] extInfo) {
		this.extInfo = extInfo;
	}

	public void setFirstTrackData(byte[] firstTrackData) {
		this.firstTrackData = firstTrackData;
	}

	public void setKsn(byte[] ksn) {
		this.ksn = ksn;
	}

	public void setModelMask(ModuleType[] modelMask) {
		this.modelMask = modelMask;
	}

	public void setSecondTrackData(byte[] secondTrackData) {
		this.secondTrackData = secondTrackData;
	}

	public void setThirdTrackData(byte[] thirdTrackData) {
		this.thirdTrackData = thirdTrackData;
	}

	public void setValidDate(String validDate) {
		this.validDate = validDate;
	}

	/**
	 * Builds one line such as modelMask:...(,account:...,...,validDate:...). Byte arrays go
	 * through Dump.getHexDump and null fields print as null; modelMask is concatenated directly,
	 * so it shows the array's identity string, not its elements.
	 */
	@Override
	public String toString() {
		return "modelMask:" + modelMask +
				"(" + ","
				+ "account:" + (account == null ? "null" : account)
				+ ","
				+ "firstTrackData:"
				+ (firstTrackData == null ? "null" : Dump
						.getHexDump(firstTrackData)) + ","
				+ "secondTrackData:"
				+ (secondTrackData == null ? "null" : Dump
						.getHexDump(secondTrackData)) + ","
				+ "thirdTrackData:"
				+ (thirdTrackData == null ? "null" : Dump
						.getHexDump(thirdTrackData)) + "," + "ksn:"
				+ (ksn == null ? "null" : Dump.getHexDump(ksn)) + "," + "extInfo:"
				+ (extInfo == null ? "null" : Dump.getHexDump(extInfo)) + ","
				+ "validDate:" + (validDate == null ? "null" : validDate)
				+")";
	}
}
