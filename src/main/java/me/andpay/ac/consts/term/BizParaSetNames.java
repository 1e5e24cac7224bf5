/*
 * String keys that name business-plan parameters, split by comment into plan-management, terminal,
 * mpos and scan-code groups. Keys are case-sensitive and spelled inconsistently, so a lookup must
 * copy the value exactly. For example, "noMemberMonthlyQuota", "nonMemberFeeTheftInsurance" and
 * "bhNonmemberFeeRate" each spell the non-member part differently.
 */
package me.andpay.ac.consts.term;

/**
 * 商业计划参数名
 *
 */
public class BizParaSetNames {
    public static final String EXTEND_PARAMS_SET = "extendParamsSet";
    // === 业务模式管理参数名 start ===
    public static final String DISPLAY_NAME                   = "displayName";                // 计划名
    public static final String PARTY_HIERARCHY                = "partyHierarchy";             // 层级
    public static final String NOMEMBER_MONTHLY_QUOTA         = "noMemberMonthlyQuota";       // 未加入计划
    public static final String MEMBER_MONTHLY_QUOTA           = "memberMonthlyQuota";         // 直属月唯一码限额
    public static final String MONTHLY_QUOTA_PER_CC           = "monthlyQuotaPerCc";          // 信用卡单月交易限额
    public static final String MEMBER_PRICE                   = "memberPrice";                // 加盟价
    
    
    /**
     * Member and non-member variants come in pairs, e.g. MEMBER_FEE_THEFT_INSURANCE and
     * NON_MEMBER_FEE_THEFT_INSURANCE, and likewise the extend-fee commission pair below. The two
     * keys of a pair are distinct strings.
     */
    public static final String EXTEND_CARD_INSURE_SWITCH         = "extendCardInsureSwitch";        // 卡延卡达标开关
    public static final String MEMBER_FEE_THEFT_INSURANCE        = "memberFeeTheftInsurance";       // 加盟服务费/防盗险
    public static final String NON_MEMBER_FEE_THEFT_INSURANCE    = "nonMemberFeeTheftInsurance";    // 未加入服务费/防盗险
   
    public static final String MEMBER_PAYMENT_METHOD             = "memberPaymentMethod";           // 直属付款方式
    public static final String MEMBER_EXTEND_FEE_COMMISSION      = "memberExtendFeeCommission";     // 信用卡加盟延卡提成
    public static final String NON_MEMBER_EXTEND_FEE_COMMISSION = "nonMemberExtendFeeCommission";  // 信用卡未加盟延卡提成
    public static final String GROW_LEVEL_LIMIT                  = "growLevelLimit";                // (商户)成长级别
    public static final String OPEN_MEMBER_BONUS                 = "openMemberBonus";               // 开通者分润
    
    
    public static final String OEM_GRP_PARTY_ID                   = "oemGrpPartyId";                 // 团队ID
    public static final String OEM_GRP_PARTY_USER_NAME            = "oemGrpPartyUserName";           // 团队长
    public static final String BIND_REFERRER_DAYS_LIMIT           = "bindReferrerDaysLimit";         // 绑定推荐人时间
    
    public static final String INDIRECT_REBATS_PERCENTAGE         = "indirectRebatsPercentage";      // 间接分润
    
    // === 终端 ===
    public static final String TERM_GOODS_DATAS  = "termGoodsDatas";  // 终端id
    // === mpos ===
    public static final String H_CODE      = "hCode";      // 商户类型
    public static final String PROFIT_RATE = "profitRate"; // 利润率
    // === 扫码 ===
    public static final String BH_MEMBER_FEE_RATE     = "bhMemberFeeRate";     // 加盟货款费率
    /**
     * The "bh" and "cy" groups mirror each other, each with a member rate key, an extend rate key
     * and a non-member rate key. BH_EXTEND_FEERATE drops an underscore in its name, but its value
     * "bhExtendFeeRate" follows the same camel case as "cyExtendFeeRate".
     */
    public static final String BH_EXTEND_FEERATE      = "bhExtendFeeRate";     // 加盟延卡提成
    public static final String BH_NONMEMBER_FEE_RATE  = "bhNonmemberFeeRate";  // 未加入货款费率
    public static final String CY_MEMBER_FEE_RATE     = "cyMemberFeeRate";     // 加盟货款费率
    public static final String CY_EXTEND_FEE_RATE     = "cyExtendFeeRate";     // 加盟延卡提成
    public static final String CY_NONMEMBER_FEE_RATE  = "cyNonmemberFeeRate";  // 未加入货款费率
}
