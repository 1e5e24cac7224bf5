/*
 * Names of extra parameters attached to a transaction product configuration, such as selection,
 * folding, description type, label, activity text, district switch and settle type; instances
 * cannot be created.
 */
package me.andpay.ac.consts.txn;

public final class TxnProductConfigExtParaNames {

	public static final String SELECTED = "selected";
	
	public static final String FOLDED = "folded";
	
	public static final String PROD_DESC_TYPE = "prodDescType";
	
	public static final String  PRODUCT_BRIEF_DESC = "productBriefDesc" ;
	
	/**
	 * 标签名称
	 */
	public static final String INTRODUCTION_LABEL = "introductionLabel";
	
	/**
	 * 活动说明文案
	 */
	public static final String ACTIVITY_TEXT = "activityText";
	
	/**
	 * 可选地域功能开关
	 */
	public static final String OPTIONAL_DISTRICT_FUNCTION_SWITCH = "optionalDistrictFunctionSwitch";
	
	public static final String SETTLE_TYPE = "settleType";
	
	private TxnProductConfigExtParaNames() {
		
	}
}
