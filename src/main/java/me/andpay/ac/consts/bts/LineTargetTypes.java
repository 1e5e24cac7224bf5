/*
 * Target types that decide the scope a line rule applies to.
 */
package me.andpay.ac.consts.bts;

public class LineTargetTypes {
	
	//全局范围类型
	public static final String GLOBAL = "global";
	
	//商户指定
	public static final String PARTY = "party";
	
	//根据系统配置
	public static final String SYS_ID = "systemId";
	
	//根据卡品牌
	public static final String BRAND_CODE = "brandCode";
	
	//根据卡主代码
	public static final String CARD_NO = "cardNo";
	
	/**
	 * CUSTOM uses the value "custom" and has no describing comment.
	 */
	public static final String CUSTOM = "custom";
	

}
