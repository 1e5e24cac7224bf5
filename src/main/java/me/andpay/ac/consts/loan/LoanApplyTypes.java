/*
 * Defines the loan application type codes and marks PAY_LOAN and PAY_CREDIT as pay types, both as
 * a set and as a predicate.
 */
package me.andpay.ac.consts.loan;

import java.util.HashSet;
import java.util.Set;

public class LoanApplyTypes {
    /**
     * 贷款申请
     */
    public final static String APPLY_LOAN           = "applyLoan";

    /**
     * PAY贷款申请 ：目前指循环贷
     */
    public final static String PAY_LOAN           = "payLoan";

    /**
     * 激活循环贷申请
     */
    public final static String ACTIVE_LINE          = "activeLine";
    
    /**
     * 还代理商的POS信用卡
     */
    public final static String REPAY_CREDIT         = "repayCredit";
    
    /**
     * 给代理商还POS信用的信用卡
     */
    public final static String PAY_CREDIT           = "payCredit";
    
    public static final Set<String> payTypes = new HashSet<String>();
    
    static{
    	payTypes.add(PAY_LOAN);
    	payTypes.add(PAY_CREDIT);
    }
    
    /**
     * Ignores case, so "PAYLOAN" counts as a pay operation while payTypes.contains needs the exact
     * "payLoan". Null gives false.
     */
    public static boolean isPayOperation(String applyType){
    	return PAY_LOAN.equalsIgnoreCase(applyType) || PAY_CREDIT.equalsIgnoreCase(applyType);
    }

	/**
	 * Returns the shared set itself, not a copy.
	 */
	public static Set<String> getPayTypes() {
		return payTypes;
	}
}
