/*
 * String codes for member levels: new, brass, silver, gold and normal.
 */
package me.andpay.ac.consts.hmm;

/**
 * 会员等级
 */
public class HmmMemberLevels {
	
	public static final String NEW_MEMBER = "new";
	
	public static final String BRASS_MEMBER = "brass";
	
	public static final String SILVER_MEMBER = "sliver";
	
	public static final String GOLD_MEMBER = "gold";
	
	public static final String NORMAL_MEMBER = "normal"; //普通会员
}
