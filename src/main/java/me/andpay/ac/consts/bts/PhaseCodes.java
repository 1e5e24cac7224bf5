/*
 * Phase codes for an application flow. getNextPhase walks the ordered phaseCodes list to find the
 * phase that follows a given one.
 */
package me.andpay.ac.consts.bts;

import java.util.ArrayList;
import java.util.List;

public class PhaseCodes {
	
	//开始申请 P100
	public static final String PC_PERISSION = "P100";
	
	//豹金喵 P200
	public static final String PC_PCR_REPORT = "P200";
	
	//zmxy P300
	public static final String PC_ZMXY = "P300";
	
	//emergencyContact P400
	public static final String PC_EMERGENCY_CONTACT = "P400";
	
	//绑卡 P500
	public static final String PC_BIND_CARD = "P500";
	
	//提交申请 P600
	public static final String PC_APPLY_SUBMIT = "P600";
	
	//网银账单 P700
	public static final String PC_ONLINE_BANK_BILL = "P700";
	
	/**
	 * The order of this list sets the sequence P100, P300, P400, P500, P600. P200 and P700 are not
	 * in it.
	 */
	public static final List<String> phaseCodes = new ArrayList<String>();
	
	static{
		phaseCodes.add(PC_PERISSION);
		phaseCodes.add(PC_ZMXY);
		phaseCodes.add(PC_EMERGENCY_CONTACT);
		phaseCodes.add(PC_BIND_CARD);
		phaseCodes.add(PC_APPLY_SUBMIT);
	}
	
	/**
	 * For example, "P100" gives "P300". The last entry, "P600", returns itself. An unlisted code,
	 * such as "P200", gets index -1, so the method returns "P100".
	 */
	public static String getNextPhase(String phaseCode){
		int n = phaseCodes.indexOf(phaseCode);
		if(n + 1== phaseCodes.size()){
			return phaseCode;
		}
		return phaseCodes.get(n + 1);
	}

}
