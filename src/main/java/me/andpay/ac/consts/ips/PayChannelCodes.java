/*
 * Lists the payment channel codes as strings. Plain channels use a single upper-case word such as
 * WEIXIN, while the DDP_ family uses dot-separated values that start with DDP. Each DDP constant
 * name mirrors its value with dots turned into underscores, so DDP.KJT.FAST.PAY is
 * DDP_KJT_FAST_PAY.
 */
package me.andpay.ac.consts.ips;

/**
 * 支付途径 的类型
 */
public class PayChannelCodes {

	/**
	 * 拉卡拉刷卡平台
	 */
	public static final String SWIPING = "SWIPING";

	/**
	 * 微信
	 */
	public static final String WEIXIN = "WEIXIN";

	/**
	 * 现金线下充值
	 */
	public static final String OFFLINE = "OFFLINE";

	/**
	 * 阿里巴巴支付宝
	 */
	public static final String ALIPAY = "ALIPAY";

	/**
	 * 统一支付接口
	 */
	public static final String DDP_JYT = "DDP.JYT";

	/**
	 * 现金快付通
	 */
	public static final String DDP_KJT_FAST_PAY = "DDP.KJT.FAST.PAY";

	/**
	 * 拉卡拉网关支付
	 */
	public static final String DDP_KFT_PAY= "DDP.KFT.PAY";

	/**
	 * Has no description of its own. Its value differs from DDP_KFT_PAY only by the FAST segment,
	 * and from DDP_KJT_FAST_PAY only by KFT versus KJT.
	 */
	public static final String DDP_KFT_FAST_PAY = "DDP.KFT.FAST.PAY";

	/**
	 * 国付通web
	 */
	public static final String DDP_WORTH_TECH = "DDP.WORTH.TECH";

	/**
	 * 快钱bos支付
	 */
	public static final String DDP_BOS_PAY = "DDP.BOS.PAY";

	/**
	 * 快钱bos确认支付
	 */
	public static final String DDP_BOS_CONFIRM = "DDP.BOS.CONFIRM";

	/**
	 * 快钱wap支付
	 */
	public static final String DDP_KQ_PAY= "DDP.KQ.PAY";

	/**
	 * 快钱wap快捷支付
	 */
	public static final String DDP_KQ_FAST_PAY= "DDP.KQ.FAST.PAY";


	/**
	 * 钱通订单支付
	 */
	public static final String DDP_QTO_PAY= "DDP.QTO.PAY";


	/**
	 * 钱通批量订单支付
	 */
	public static final String DDP_QTO_BATCH_PAY= "DDP.QTO.BATCH.PAY";


	/**
	 * 钱通快捷支付确认
	 */
	public static final String DDP_QTO_BATCH_CONFIRM= "DDP.QTO.BATCH.CONFIRM";

	/**
	 * 盛付通
	 */
	public static final String DDP_SHENG_PAY = "DDP.SHENG.PAY";

	/**
	 * 快捷支付
	 */
	public static final String FAST_PAY = "FAST_PAY";
}
