/*
 * Status codes for instead-repay transaction control, grouped into an in-progress set and an end
 * set.
 */
package me.andpay.ac.consts.bts;

import java.util.HashSet;
import java.util.Set;

public class InsteadRepayTxnCtrlStatuses {
	
	//准备还款
	public static final String READY = "R";
	
	//代还款中
	public static final String EXECUTING = "E";
	
	//代收款成功
	public static final String SUCCESS = "S";
	
	//放款成功
	public static final String LOAN_SUCCESS = "LS";
	
	//提现到卡中
	public static final String LOAN = "L";
	
	//取消
	public static final String CANCEL = "C";
	
	//执行失败
	public static final String FAILED = "F";
	
	/**
	 * FAILED is placed in the in-progress set, not the end set.
	 */
	public static final Set<String> PROCCESS_STATUSES = new HashSet<String>();
	
	static{
		PROCCESS_STATUSES.add(READY);
		PROCCESS_STATUSES.add(EXECUTING);
		PROCCESS_STATUSES.add(FAILED);
		PROCCESS_STATUSES.add(LOAN);
	}
	
	/**
	 * Together, the two sets cover all seven statuses, and no status is in both sets.
	 */
	public static final Set<String> END_STATUSES = new HashSet<String>();
	
	static{
		END_STATUSES.add(LOAN_SUCCESS);
		END_STATUSES.add(CANCEL);
		END_STATUSES.add(SUCCESS);
	}
	

}
