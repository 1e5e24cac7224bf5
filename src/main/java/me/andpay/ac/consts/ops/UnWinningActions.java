package me.andpay.ac.consts.ops;

/**
 * 未能获奖后续处理动作
 * 
 *
 */
public class UnWinningActions {

	/**
	 * 显示百科链接
	 */
	public static final String UWA_SHOW_ANDPAY_PEDIA = "show_andpay_pedia";
}
