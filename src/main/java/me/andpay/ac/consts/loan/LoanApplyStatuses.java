/*
 * Defines the loan application status codes and sorts them into four groups: auditing,
 * disapproved, approved and voided, plus an auto-approved subset of approved. Each group appears
 * twice, as a static set filled in the static initializer and as an isX predicate that tests the
 * same codes. Each of the nineteen codes belongs to exactly one of the four groups. The predicates
 * mostly ignore case while the sets hold exact uppercase codes, so the two forms can disagree on
 * lowercase input.
 */
package me.andpay.ac.consts.loan;

import java.util.HashSet;
import java.util.Set;

public class LoanApplyStatuses {
    
	/**
	 * 初始态
	 */
	public final static String INIT              = "I";
    /**
     * 系统审核通过
     */
    public final static String SYS_APPROVED      = "SA";

    /**
     * 系统审核通过
     */
    public final static String APPROVED          = "A";

    /**
     * 系统审核拒绝
     */
    public final static String SYS_DISAPPROVED         = "S";

    /**
     * 系统审核拒绝
     */
    public final static String DISAPPROVED           = "D";

    /**
     * 人工审核通过：通过后再审核
     */
    public final static String MANUAL_CHECKING     = "C";
    
    /**
     * 电话人工审核拒绝
     */
    public final static String T_DISAPPROVED         = "TD";
    
    /**
     * 电话人工审核
     */
    public final static String TEL_INTERVIEWING  = "T";
    
    /**
     * 人工审核通过：通过后量化审核
     */
    public final static String MANUAL_UNDERWRITING = "U";
    
    /**
     * 人工审核通过：通过后一级审核
     */
    public final static String MANUAL_L1CHECKING = "L";
    
    /**
     * 循环贷续用时，部份已完成还款
     */
    public final static String LOAN_AGAIN_APPROVED   = "RA";
    
    /**
     * 人工审核拒绝：通过后再审核
     */
    public final static String C_DISAPPROVED       = "CD";
    
    /**
     * 代理商人工审核
     */
    public final static String MANUAL_AGENT       = "G";
    
    /**
     * 代理商人工审核通过
     */
    public final static String G_APPROVED       = "GA";
    
    /**
     * 代理商人工审核拒绝
     */
    public final static String G_DISAPPROVED       = "GD";
    
    /**
     * 人工审核拒绝：通过后量化审核
     */
    public final static String L_DISAPPROVED       = "LD";
    
    /**
     * 人工审核通过：通过后量化审核
     */
    public final static String L_APPROVED          = "LA";

    /**
     * 作废状态：上次申请过程中流程异常的申请
     */
    public final static String VOIDED       = "V";
    
    //审核中的申请单
    public static final Set<String> auditingStatuses = new HashSet<String>();
    
    //系统审核拒绝的申请单
    public static final Set<String> disapprovedStatuses = new HashSet<String>();
    
    //审核通过的申请单
    public static final Set<String> approvedStatuses = new HashSet<String>();
    
    //作废的申请单
    public static final Set<String> voidedStatuses = new HashSet<String>();
    
    /**
     * Holds only SYS_APPROVED, so it is a subset of approvedStatuses.
     */
    public static final Set<String> autoApprovedStatuses = new HashSet<String>();
    
    static{
        // SYS_EVALUATING is declared below this block, and the qualified name is what lets this
        // forward reference compile. Because the field is a compile-time constant, its value "E"
        // is already in place when this runs.
        auditingStatuses.add(LoanApplyStatuses.SYS_EVALUATING);
        auditingStatuses.add(MANUAL_CHECKING);
        auditingStatuses.add(TEL_INTERVIEWING);
        auditingStatuses.add(MANUAL_UNDERWRITING);
        auditingStatuses.add(MANUAL_L1CHECKING);
        auditingStatuses.add(MANUAL_AGENT);
        auditingStatuses.add(INIT);
        
        disapprovedStatuses.add(DISAPPROVED);
        disapprovedStatuses.add(SYS_DISAPPROVED);
        disapprovedStatuses.add(C_DISAPPROVED);
        disapprovedStatuses.add(T_DISAPPROVED);
        disapprovedStatuses.add(L_DISAPPROVED);
        disapprovedStatuses.add(G_DISAPPROVED);
        
        approvedStatuses.add(APPROVED);
        approvedStatuses.add(SYS_APPROVED);
        approvedStatuses.add(L_APPROVED);
        approvedStatuses.add(G_APPROVED);
        approvedStatuses.add(LOAN_AGAIN_APPROVED);
        
        voidedStatuses.add(VOIDED);
        autoApprovedStatuses.add(SYS_APPROVED);
    }

    //系统评估中
    public final static String SYS_EVALUATING    = "E";
    
    public static boolean isAuditing(String applyStatus){
        return SYS_EVALUATING.equalsIgnoreCase(applyStatus) 
        || MANUAL_CHECKING.equalsIgnoreCase(applyStatus)
        || TEL_INTERVIEWING.equalsIgnoreCase(applyStatus)
        || MANUAL_UNDERWRITING.equalsIgnoreCase(applyStatus)
        || MANUAL_L1CHECKING.equalsIgnoreCase(applyStatus)
        || MANUAL_AGENT.equals(applyStatus)
        || INIT.equals(applyStatus);
    }
    
    /**
     * Case-insensitive test for the same six codes as disapprovedStatuses. For example, "td"
     * returns true here, although disapprovedStatuses.contains("td") is false.
     */
    public static boolean isDisapproved(String applyStatus){
        return DISAPPROVED.equalsIgnoreCase(applyStatus) 
        || SYS_DISAPPROVED.equalsIgnoreCase(applyStatus)
        || C_DISAPPROVED.equalsIgnoreCase(applyStatus)
        || T_DISAPPROVED.equalsIgnoreCase(applyStatus)
        || L_DISAPPROVED.equalsIgnoreCase(applyStatus)
        || G_DISAPPROVED.equalsIgnoreCase(applyStatus);
    }
    
    /**
     * Case-insensitive test for the five codes in approvedStatuses, so "sa" passes here but fails
     * isAutoApproved.
     */
    public static boolean isApproved(String applyStatus){
        return SYS_APPROVED.equalsIgnoreCase(applyStatus) 
        || APPROVED.equalsIgnoreCase(applyStatus)
        || L_APPROVED.equalsIgnoreCase(applyStatus)
        || G_APPROVED.equalsIgnoreCase(applyStatus)
        || LOAN_AGAIN_APPROVED.equalsIgnoreCase(applyStatus);
    }
    
    /**
     * Ignores case, so "v" also counts as voided.
     */
    public static boolean isVoided(String applyStatus){
    	return VOIDED.equalsIgnoreCase(applyStatus);
    }
    
    /**
     * Exact match only, unlike isApproved: "SA" returns true and "sa" returns false.
     */
    public static boolean isAutoApproved(String applyStatus){
        return SYS_APPROVED.equals(applyStatus);
    }

	/**
	 * Returns the shared static set itself, so a change made by one caller is seen by every other
	 * user of it.
	 */
	public static Set<String> getAuditingStatuses() {
		return auditingStatuses;
	}
	

	public static Set<String> getDisapprovedStatuses() {
		return disapprovedStatuses;
	}
	
	public static Set<String> getApprovedStatuses() {
		return approvedStatuses;
	}

	public static Set<String> getVoidedStatuses() {
		return voidedStatuses;
	}

	public static Set<String> getAutoApprovedStatuses() {
		return autoApprovedStatuses;
	}

}
