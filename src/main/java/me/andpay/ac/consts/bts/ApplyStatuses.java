/*
 * Single-letter application status codes, plus helpers that sort them into finished and running
 * groups.
 */
package me.andpay.ac.consts.bts;

import java.util.HashSet;
import java.util.Set;

public class ApplyStatuses {
	
	//人工审核
	public static final String MANUAL_AUDIT = "M";
	
	//申请撤销
	public static final String APPLY_CANCEL = "C";

	//申请提交成功
	public static final String SUBMIT_SUCCESS = "T";

	//审核成功
	public static final String AUDIT_SUCCESS = "S";

	//审核拒绝
	public static final String AUDIT_REFUSE = "R";
	
	//交易完成
	public static final String TXN_COMPLETE = "O";

	//判断申请状态是否结束
	public static boolean isFinish(String status){
		// The status must be non-null, because equals is called on it. Refused (R), cancelled (C)
		// and completed (O) count as finished.
		return status.equals(AUDIT_REFUSE) || status.equals(APPLY_CANCEL) || status.equals(TXN_COMPLETE);
    }
	
	//运行中的状态
	public static Set<String> processStatuses(){
		// A new set is built on every call, so a caller may change its copy without affecting
		// other callers. It holds T, M and S.
		Set<String> set = new HashSet<String>();
		set.add(SUBMIT_SUCCESS);
		set.add(MANUAL_AUDIT);
		set.add(AUDIT_SUCCESS);
		return set;
	}

}
