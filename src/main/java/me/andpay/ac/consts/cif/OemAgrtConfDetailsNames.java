/*
 * Dot-separated keys for OEM agreement configuration details, grouped by prefix. The product.loan
 * keys cover cy and bh fee rates in base, extend, nonmember and member forms, plus per-transaction
 * amount limits and monthly quotas. The service keys cover a promotion bonus, three commission
 * levels, withdraw settings in a party set and an oem set, and member extension settings. Every
 * constant is a public static final String, read without an instance. Keys are matched as exact
 * strings, so the mixed-case "per.Cc" ending and every dot must be kept as written.
 */
package me.andpay.ac.consts.cif;

/**
 * Not final and with no private constructor, so unlike FpAgreementKeys it can be instantiated. The
 * fee rate keys are product.loan, then cy or bh, then base, extend, nonmember or member, then
 * feeRate. The party and oem withdraw sets line up suffix for suffix: fund.config,
 * audit.threshold, daily.quota, min.amt, max.amt, monthly.quota, holiday.flag and service.time, so
 * service.withdraw.party.daily.quota pairs with service.withdraw.oem.daily.quota. The withdraw fee
 * rate and fixed fee keys have no party or oem segment, as in service.withdraw.feeRate.
 */
public class OemAgrtConfDetailsNames {

		/** cy基础费率 */
	  public final static String PRODUCT_LOAN_CY_BASE_FEE_RATE = "product.loan.cy.base.feeRate";
	  
	  /** cy扩展费率 */
	  public final static String PRODUCT_LOAN_CY_EXTEND_FEE_RATE = "product.loan.cy.extend.feeRate";
	  
	  /** cy非会员费率 */
	  public final static String PRODUCT_LOAN_CY_NONMEMBER_FEE_RATE = "product.loan.cy.nonmember.feeRate";
	  
	  /** cy会员费率 */
	  public final static String PRODUCT_LOAN_CY_MEMBER_FEE_RATE = "product.loan.cy.member.feeRate";
	  
	  /** bh基础费率 */
	  public final static String PRODUCT_LOAN_BH_BASE_FEE_RATE = "product.loan.bh.base.feeRate";
	  
	  /** bh扩展费率 */
	  public final static String PRODUCT_LOAN_BH_EXTEND_FEE_RATE = "product.loan.bh.extend.feeRate";
	  
	  /** bh非会员费率 */
	  public final static String PRODUCT_LOAN_BH_NONMEMBER_FEE_RATE = "product.loan.bh.nonmember.feeRate";
	  
	  /** bh会员费率 */
	  public final static String PRODUCT_LOAN_BH_MEMBER_FEE_RATE = "product.loan.bh.member.feeRate";
	  
	  /** 非会员单月限额 */
	  public final static String PRODUCT_LOAN_NONMEMBER_MONTHLY_QUOTA = "product.loan.nonmember.monthly.quota";
	  
	  /** 单笔最小金额 */
	  public final static String PRODUCT_LOAN_MIN_AMT = "product.loan.min.amt";
	  
	  /** 单笔最大金额 */
	  public final static String PRODUCT_LOAN_MAX_AMT = "product.loan.max.amt";

	  /** 每张信用卡单月限额 */
	  public final static String PRODUCT_LOAN_MONTHLY_QUOTA_PER_CC = "product.loan.monthly.quota.per.Cc";

	  /** 会员单月限额 */
	  public final static String PRODUCT_LOAN_MEMBER_MONTHLY_QUOTA = "product.loan.member.monthly.quota";
	  
	  /** 支持产品 */
	  public final static String SUPPORT_PRODUCTS = "support.products";

	  /**
	   * Holds "common.image.resource", the same text as BhAgreementKeys.COMMON_IMAGE_RESOURCE, so
	   * the two constants name one key only while both literals match. Unlike the keys around it,
	   * it has neither the product.loan nor the service prefix. Of the service keys that follow,
	   * SERVICE_EXTEND_MEMBER_BONUS holds text with a refer segment that its constant name lacks,
	   * so search by the literal when tracing where it is read.
	   */
	  public final static String COMMON_IMAGE_RESOURCE = "common.image.resource";
	  
	  /*********************************服务****************************************/

	  /** 推广人激活奖励 */
	  public final static String SERVICE_EXTEND_MEMBER_BONUS = "service.extend.refer.member.bonus";

	  /** 一级分佣比例 */
	  public final static String SERVICE_COMMISSION_LEVEL1_RATIO = "service.commission.level1.ratio";
	  
	  /** 二级分佣比例 */
	  public final static String SERVICE_COMMISSION_LEVEL2_RATIO = "service.commission.level2.ratio";
	  
	  /** 三级分佣比例 */
	  public final static String SERVICE_COMMISSION_LEVEL3_RATIO = "service.commission.level3.ratio";
	  
	  /** 推广代理人提现资金配置 */
	  public final static String SERVICE_WITHDRAW_PARTY_FUND_CONFIG = "service.withdraw.party.fund.config";

	  /** 合伙人提现费率 **/
	  public final static String SERVICE_WITHDRAW_FEE_RATE = "service.withdraw.feeRate";

	  /** 合伙人提现固定费用 **/
	  public final static String SERVICE_WITHDRAW_FIXED_FEE = "service.withdraw.fixed.fee";

	  /** 	 
	   * 是否需要审核（提现）
	   * 
	   * NOT_NEED（不需要审核）/ALL_NEED（全部需要审核）/BIG_AMT_NEED（大额需要审核）
	   */
	  public final static String SERVICE_WITHDRAW_PARTY_AUDIT_THRESHOLD = "service.withdraw.party.audit.threshold";
	  
	  /** 推广代理人单日提现额度 */
	  public final static String SERVICE_WITHDRAW_PARTY_DAILY_QUOTA = "service.withdraw.party.daily.quota";

	  /** 推广代理人单笔最小提现金额 */
	  public final static String SERVICE_WITHDRAW_PARTY_MIN_AMT = "service.withdraw.party.min.amt";

	  /** 推广代理人单笔最大提现金额 */
	  public final static String SERVICE_WITHDRAW_PARTY_MAX_AMT = "service.withdraw.party.max.amt";

	  /** 推广代理人单月提现额度 */
	  public final static String SERVICE_WITHDRAW_PARTY_MONTHLY_QUOTA = "service.withdraw.party.monthly.quota";

	  /** 推广代理人提现假日标志 */
	  public final static String SERVICE_WITHDRAW_PARTY_HOLIDAY_FLAG = "service.withdraw.party.holiday.flag";
	  
	  /** 推广代理人提现服务时间（例如8:00,9:20） */
	  public final static String SERVICE_WITHDRAW_PARTY_SERVICE_TIME = "service.withdraw.party.service.time";
	  
	  
	  /*********************************合伙人增值服务 bonus**************************************/
	  /** 合伙人卡保险开关 */
	  public final static String SERVICE_EXTEND_CARD_INSURE_SWITCH = "service.extend.card.insure.switch";
	  /** 合伙人会员服务价格 */
	  public final static String SERVICE_EXTEND_MEMBER_PRICE = "service.extend.member.price";
	  /** 合伙人可绑定推荐关系的可推荐时间 */
	  public final static String SERVICE_EXTEND_BIND_REFERRER_DAYS_LIMIT = "service.extend.bind.referrer.days.limit";
	  /** 合伙人会员服务携带信息，不写或者写是：App内支付；写00是：扫码支付*/
	  public final static String SERVICE_EXTEND_MEMBER_PAYMENT_METHOD = "service.extend.member.payment.method";
	  /**
	   * ONE_GEN：一级
	   * ALL_GEN：所有
	   */
	  public final static String SERVICE_EXTEND_LEVEL2_LIMIT = "service.extend.level2.limit";
	  /**
	   * ONE_GEN：一级
	   * ALL_GEN：所有
	   */
	  public final static String SERVICE_EXTEND_LEVEL3_LIMIT = "service.extend.level3.limit";

	  /*********************************OEM增值服务**************************************/
	  /** 达享付提现资金配置 */
	  public final static String SERVICE_WITHDRAW_OEM_FUND_CONFIG = "service.withdraw.oem.fund.config";
	  /** 	 
	   * 是否需要审核（提现）
	   * 
	   * NOT_NEED（不需要审核）/ALL_NEED（全部需要审核）/BIG_AMT_NEED（大额需要审核）
	   */
	  public final static String SERVICE_WITHDRAW_OEM_AUDIT_THRESHOLD = "service.withdraw.oem.audit.threshold";
	  
	  /** 达享付单日提现额度 */
	  public final static String SERVICE_WITHDRAW_OEM_DAILY_QUOTA = "service.withdraw.oem.daily.quota";
	  /** 达享付单笔最小提现金额 */
	  public final static String SERVICE_WITHDRAW_OEM_MIN_AMT = "service.withdraw.oem.min.amt";
	  /** 达享付单笔最大提现金额 */
	  public final static String SERVICE_WITHDRAW_OEM_MAX_AMT = "service.withdraw.oem.max.amt";
	  /** 达享付单月提现额度 */
	  public final static String SERVICE_WITHDRAW_OEM_MONTHLY_QUOTA = "service.withdraw.oem.monthly.quota";
	  /** 达享付提现假日标志 */
	  public final static String SERVICE_WITHDRAW_OEM_HOLIDAY_FLAG = "service.withdraw.oem.holiday.flag";
	  /** 达享付提现服务时间（例如8:00,9:20） */
	  public final static String SERVICE_WITHDRAW_OEM_SERVICE_TIME = "service.withdraw.oem.service.time";

}
