/*
 * Invitation type codes, the strings "0" to "12", each distinct, one for each way a party can be
 * invited or apply. Because the codes are strings, "10" sorts before "2" when compared lexically,
 * so callers should compare them by equality rather than order.
 */
package me.andpay.ac.consts.das.cif;

/**
 * 邀请类型
 */
public class InvitationTypes {
	//微商城自主申请,非代采自主注册
	public static final String MICRO_PARTY_SELF_APPLY = "0";
	
	//微商城自主申请,代采自主注册
	public static final String MICRO_PARTY_SELF_APPLY_ADVANCE = "1";

	/*
	 * 通过邀请码申请
	 */
	public static final String PARTY_APPLY_BY_AGENT_PROXY = "2";
	
	//非邀请码自主申请
	public static final String NO_PARTY_SELF_APPLY = "3";

	//合伙人邀请
	public static final String PARTNER_REFERRAL = "4";

	// HMM推荐
	public static final String HMM_REFERRAL = "5";
	
	/**
	 * From here on the fields are declared final static, which is the same as static final.
	 */
	public final static String CASHIER_INVITATION = "6";
	
	/**
	 * H5邀请码注册
	 */
	public final static String AXF_INVITATION = "7";
	
	/**
	 * AMF激活,按K2规则邀请码先-预留
	 */
	public final static String AMF_GRP_AGENT_INVITATION = "8";
	
	/**
	 * AMF激活,按K2规则邀请码后-预留
	 */
	public final static String AMF_INVITATATION = "9"; 
	
	/**
	 * AMF激活,按K2规则邀请码仅限于代理商，集团销售经理
	 */
	public final static String AMF_AGENT_INVITATATION = "10"; 
	/*
	 * 付费会员管理
	 */
	public final static String MGM_INVITATION = "11"; 
	
	//H5用户点击申请按钮类型
	public final static String H5_BNH_NO_PARTY_SELF_APPLY = "12";
}
