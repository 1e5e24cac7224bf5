package me.andpay.ac.consts.bts;

/**
 * 复用 blcManager.matchConfig 在 biz_mode 不要使用过时的结构
 */
@Deprecated
public class BizModels {
	/**
	 * Values equal those in BizModes, so either constant compares equal.
	 */
	public static final String EXT_SIMPLE = "ext_simple";
	
	public static final String APP_ALL = "app_all";
}
