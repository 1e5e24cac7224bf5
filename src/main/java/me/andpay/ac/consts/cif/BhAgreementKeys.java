/*
 * Keys for agreement settings, many built by adding a suffix to a base fee-rate key so that each
 * bound shares its prefix. The later withdraw and common keys are dot-separated literals, split
 * into a party set and an sdk set with matching suffixes. The class is neither final nor closed by
 * a private constructor.
 */
package me.andpay.ac.consts.cif;

public class BhAgreementKeys {
	
	/**
	 * Base key for the BH fee-rate group; its min, max and fixed-fee keys are built from it.
	 */
	public final static String BH_FEE_RATE = "bhFeeRate";
	
	/**
	 * A compile-time constant, "bhFeeRate.min", inlined into callers, so changing BH_FEE_RATE
	 * renames every derived key and callers must be recompiled.
	 */
	public final static String BH_FEE_RATE_MIN = BH_FEE_RATE + ".min";

	public final static String BH_FEE_RATE_MAX = BH_FEE_RATE + ".max";


	/**
	 * A plain literal, not derived from BH_FEE_RATE or CY_FEE_RATE.
	 */
	public final static String FIRST_CREDIT_FEE_RATE = "firstCreditFeeRate";
	
	public final static String CY_FEE_RATE = "cyFeeRate";
	
	/**
	 * Gives "cyFeeRate.min"; the .max and .fixedFee bounds follow the same pattern.
	 */
	public final static String CY_FEE_RATE_MIN = CY_FEE_RATE + ".min";

	public final static String CY_FEE_RATE_MAX = CY_FEE_RATE + ".max";
	
	/** 游戏卡费率固定费用最小值 */
	public final static String CY_FEE_RATE_MAX_FIXED_FEE_MIN = CY_FEE_RATE + ".fixedFee.min";
	
	/** 游戏卡费率固定费用最大值 */
	public final static String CY_FEE_RATE_MAX_FIXED_FEE_MAX = CY_FEE_RATE + ".fixedFee.max";

	
	/**
	 * Bare "version" with no prefix, so it is distinct from every dotted key here.
	 */
	public final static String VERSION = "version";
	
	/**
	 * Resolves to "bhFeeRate.fixedFee.min", the same layout as the CY fixed-fee keys.
	 */
	public final static String BH_FEE_RATE_FIXED_FEE_MIN = BH_FEE_RATE + ".fixedFee.min";

	public final static String BH_FEE_RATE_FIXED_FEE_MAX = BH_FEE_RATE + ".fixedFee.max";
	
	
	/*****************************达享付提现重构*****************************/
	/** 品牌码ARRAY */
	public final static String BRAND_CODES = "brandCodes";
	
	/** 通用产品ARRAY */
	public final static String PRODUCT_CODES = "productCodes";
	
	/** 费用种类ARRAY */
	public final static String FEE_TYPES = "feeTypes";
	
	/** 提现费率配置 */
	public final static String WITHDRAW_FEE_RATE = "withdraw.feeRate";

	/** 提现最小手续费 */
	public final static String WITHDRAW_MIN_SRV_FEE = "withdraw.min.srv.fee";

	/** 提现固定手续费（固定费用） */
	public final static String WITHDRAW_FIXED_FEE = "withdraw.fixed.fee";
	
	/** 提现固定手续费附加费用（固定费用） */
	public final static String WITHDRAW_FIXED_EXT_FEE = "withdraw.fixed.ext.fee";
	
	/** 提现最小单笔固定费用限制（固定费用） */
	public final static String WITHDRAW_FIXED_FEE_AMT_THRESHOLD = "withdraw.fixed.fee.amt.threshold";

	/** 提现用户单日提现额度 */
	public final static String WITHDRAW_PARTY_DAILY_QUOTA = "withdraw.party.daily.quota";

	/** 提现单笔最小金额 */
	public final static String WITHDRAW_PARTY_MIN_AMT = "withdraw.party.min.amt";
	
	/** 提现单笔最大金额 */
	public final static String WITHDRAW_PARTY_MAX_AMT = "withdraw.party.max.amt";

	/** 提现用户单月提现额度 */
	public final static String WITHDRAW_PARTY_MONTHLY_QUOTA = "withdraw.party.monthly.quota";
	
	/** 提现假日标志 */
	public final static String WITHDRAW_PARTY_HOLIDAY_FLAG = "withdraw.party.holiday.flag";
	
	/** 提现服务时间段（例如8:00,9:20) */
	public final static String WITHDRAW_PARTY_SERVICE_TIME = "withdraw.party.service.time";
	
	/** 提现审核门限 */
	public final static String WITHDRAW_PARTY_AUDIT_THRESHOLD = "withdraw.party.audit.threshold";
	
	/** sdk提现单日提现额度 */
	public final static String WITHDRAW_SDK_DAILY_QUOTA = "withdraw.sdk.daily.quota";

	/** sdk提现单笔最小金额 */
	public final static String WITHDRAW_SDK_MIN_AMT = "withdraw.sdk.min.amt";
	
	/** sdk提现单笔最大金额 */
	public final static String WITHDRAW_SDK_MAX_AMT = "withdraw.sdk.max.amt";

	/** sdk提现单月提现额度 */
	public final static String WITHDRAW_SDK_MONTHLY_QUOTA = "withdraw.sdk.monthly.quota";

	/** sdk提现假日标志 */
	public final static String WITHDRAW_SDK_HOLIDAY_FLAG = "withdraw.sdk.holiday.flag";
	
	/** sdk提现服务时间段（例如8:00,9:20) */
	public final static String WITHDRAW_SDK_SERVICE_TIME = "withdraw.sdk.service.time";
	
	/** 提现审核门限 */
	public final static String WITHDRAW_SDK_AUDIT_THRESHOLD = "withdraw.sdk.audit.threshold";
	
	/*****************************达享付公共管理后台 begin*****************************/
	/** 通用图片资源 */
	public final static String COMMON_IMAGE_RESOURCE = "common.image.resource";
	/*****************************达享付公共管理后台 end*******************************/

}
