/*
 * Codes for individual dictionary entries. The APOS_* constants come in corporation and person
 * pairs for agent staff, direct staff and self registration. The nested PARTY_INVITE_PARAM holds
 * camelCase keys and shares its name with DictClassCodes.PARTY_INVITE_PARAM.
 */
package me.andpay.ac.consts.das.cif;

public class DictCodes {
	//apos代理商员工，企业
	public static final String APOS_EB_AGENT_CORPORATION = "apos_eb_agent_corporation";
	
	//apos代理商员工，个人
	public static final String APOS_EB_AGENT_PERSON = "apos_eb_agent_person";
	
	//apos直营商员工，企业
	public static final String APOS_EB_CORPORATION = "apos_eb_corporation";
	
	//apos直营商员工，个人
	public static final String APOS_EB_PERSON = "apos_eb_person";
	
	//apos自主注册，企业
	public static final String APOS_SELF_INV_CORPORATION = "apos_self_inv_corporation";
	
	//apos自主注册，个人
	public static final String APOS_SELF_INV_PERSON = "apos_self_inv_person";
	
	public static final String D0_PARAM = "d0.param";
	
	/**
	 * BRAND_APOS is uppercase, unlike the other codes, so a case-sensitive match must use it
	 * exactly.
	 */
	public static final String BRAND_APOS = "APOS";
	public static final String TXN_DETAIL_COUPON_DESC = "txn.detail.coupon.desc";//交易详细信息优惠券描述
	
	/**
	 * This value follows a dotted TPZ.999 form rather than the lowercase style of the other codes.
	 */
	public static final String T0_RECOM_EXC_DEFAULT_MSG = "TPZ.999";
	
	/**
	 * A nested holder of camelCase keys; D0_FEE_RATE and FEE_RATE are separate keys, as are
	 * DEBIT_CARD_FEE_RATE and DEBIT_CARD_FIXED_FEE.
	 */
	public static final class PARTY_INVITE_PARAM {
		public static final String D0_FEE_RATE = "d0FeeRate";
		public static final String FEE_RATE = "feeRate";
		public static final String DEBIT_CARD_FEE_RATE = "debitCardFeeRate";
		public static final String DEBIT_CARD_FIXED_FEE = "debitCardFixedFee";
		public static final String T0_SETTLE_FLAG = "t0SettleFlag";
		public static final String DO_FIXED_SRV_FEE = "d0FixedSrvFee";
		public static final String INVITER = "inviter";
	}
}
