/*
 * Uppercase, dot-separated tag names for parties. Most constants ending in PREFIX hold a stem
 * ending in a dot, to which a suffix is added to form a full tag. Some full tags here begin with
 * such a stem: TXN.PC.SDFP with TXN.PC., TXN.FASTPAY.ENABLE and TXN.FASTPAY.DISABLE with
 * TXN.FASTPAY., and AGENT.RELATED with AGENT., so a startsWith test on TXN.FASTPAY. matches both
 * the enable tag and the disable tag.
 */
package me.andpay.ac.consts.cif;

/**
 * 商户标签名称定义常量
 * 
 * 
 */
public final class PartyTagNames {

	/** 终端将可选费率作为默认展示 */
	public static final String TERM_SHOW_OPT_FEE_RATE_AS_DEFAULT = "TERM.SHOW.OPT.FEE.RATE.AS.DEF";

	/** 商户默认T0结算 */
	public static final String TERM_FORCE_DEFAULT_T0_STL = "TERM.FORCE.DEFAULT.T0.STL";

	/** 高质量快捷商户标识 */
	public static final String HIGH_QUALITY_FASTPAY_PARTY = "HIGH.QUALITY.FASTPAY.PARTY.TAG";

	/** pc交易前缀 */
	public static final String TXN_PC_PREFIX = "TXN.PC.";

	/** pc交易SDFP标识 */
	public static final String TXN_PC_SDFP = "TXN.PC.SDFP";

	/** 快捷支付商户标识 */
	public static final String TXN_FASTPAY_PREFIX = "TXN.FASTPAY.";

	/** 快捷支付开启标识 */
	public static final String TXN_FASTPAY_ENABLE = "TXN.FASTPAY.ENABLE";
	
	/** 快捷支付关闭标识 */
	public static final String TXN_FASTPAY_DISABLE = "TXN.FASTPAY.DISABLE";

	/** AXF推广商户标识（拉新商户） */
	public static final String AXF_SPREAD_AGENT_PARTY_TAG = "AXF.SPREAD.AGENT.PARTY.TAG";

	/** 交易路由TR标识 前缀 */
	public static final String TXN_ROUTE_TR_PREFIX = "TXN.ROUTE.TR.";

	/**
	 * Stem for CPES route tags, parallel to TXN_ROUTE_TR_PREFIX; a suffix X gives
	 * "CPES.ROUTE.TR.X".
	 */
	public static final String CPES_ROUTE_TR_PREFIX = "CPES.ROUTE.TR.";

	/** 测试商户标识 */
	public static final String ANDPAY_TESTER = "ANDPAY.TESTER";

	/** CMMKS代理商分类前缀 */
	public static final String CMMKS_PA_CLASS_PREFIX = "CMMKS.PA.CLASS.";

	/** CMMKS代理商的链接标识 */
	public static final String CMMKS_PA_LINK_PREFIX = "CMMKS.PA.LINK.";

	/** CMMKS禁止申请标识 */
	public static final String CMMKS_PA_EXCLUDED = "CMMKS.PA.EXCLUDED";

	/** CMMKS冻结标识 */
	public static final String CMMKS_PA_FROZEN = "CMMKS.PA.FROZEN";

	/** CMMKS OFRAD排除标识 */
	public static final String CMMKS_OFRAD_EXCLUDED = "CMMKS.OFRAD.EXCLUDED";

	/** 商户备份排除标识 */
	public static final String OSS_CIF_PARTY_BACKUP_EXCLUDED = "OSS.CIF.PARTY.BACKUP.EXCLUDED";

	/**
	 * A complete tag, with no PREFIX stem of its own in this class.
	 */
	public static final String SPECIFY_MERCHANT_TXN_TRIAL_PARTY = "SPECIFY.MERCHANT.TXN.TRIAL.PARTY";

	/** 代理商标签前缀 */
	public static final String AGENT_TAG_PREFIX = "AGENT.";

	/** 代理商关联标识 */
	public static final String AGENT_RELATED = "AGENT.RELATED";

	/** BGW交易失败时的路由标识 前缀 */
	public static final String TXN_ROUTE_BGW_FAIL_PREFIX = "TXN.ROUTE.BGW.FAIL.";

	/** 交易路由AM标识 前缀 */
	public static final String TXN_ROUTE_AM_PREFIX = "TXN.ROUTE.AM.";

	/** 功能展示路由前缀 */
	public static final String FUNCTION_DISPLAY_ROUTE_PREFIX = "FUNCTION.DISPLAY.ROUTE.";

	/** AGW快捷支付路由前缀 */
	public static final String AGW_ROUTE_FASTPAY_PREFIX = "AGW.ROUTE.FP.";

	/** 风控案件审核通过规则前缀 */
	public static final String RCS_CASE_AUDIT_PASS_RULE_PREFIX = "RCS.CASE.AUDIT.PASS.RULE.";

	/** 交易路由SC标识前缀 */
	public static final String TXN_ROUTE_SC_PREFIX = "TXN.ROUTE.SC.";

	/** 合作方网页展示模式前缀 */
	public static final String PTN_WEB_DISPLAY_MODE_PREFIX = "PTN.WEB.DISPLAY.MODE.";

	/** IPMS再分配前缀 */
	public static final String IPMS_REDISTRIBUTE_PREFIX = "IPMS.RP";

	/** 分润通知开启标识 */
	public static final String WPN_PROFIT_NOTIFY_ENABLED = "WPN.PROFIT.NOTIFY.ENABLED";
	
	/** 分润通知关闭标识 */
	public static final String WPN_PROFIT_NOTIFY_DISABLED = "WPN.PROFIT.NOTIFY.DISABLED";
	
	
	/**
	 * Private so that the class only holds constants and cannot be instantiated.
	 */
	private PartyTagNames() {

	}
}
