/*
 * Two-letter string codes for the kind of client a binding belongs to.
 */
package me.andpay.ac.consts.wpn;

public class BindTypes {
	/**
	 * Each of the seven codes is two uppercase letters, so a new code should not reuse any of
	 * them.
	 */
	public static final String BDT_IPES = "PS"; // 工单平台
	public static final String BDT_AMF = "AM"; // 秒付
	public static final String BDT_APU = "AU"; // 一号机
	public static final String BDT_DHC = "DH"; // 机管家
	public static final String BDT_HMM = "HM"; // 妈妈邦
	public static final String BDT_PTN = "PT"; // 合作伙伴端
	// 爱农付
	public static final String BDT_AXF = "AX";
}
