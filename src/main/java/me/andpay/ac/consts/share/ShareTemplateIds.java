/*
 * Share template identifier strings. Every value starts with "stp_exhibition_", and most continue
 * with "industry_share_" plus a product suffix such as "apos" or "npos_amf".
 */
package me.andpay.ac.consts.share;

/**
 * Code that groups these ids by prefix must allow for the exceptions. STP_EX_AN_SHARE_APOS is
 * "stp_exhibition_anniversary_share", with no "apos" suffix. Both OEM ids start with
 * "stp_exhibition_oem_" and end with "_share", so a match on "stp_exhibition_industry_share_"
 * finds neither of them. The two OEM constants carry identical descriptions but different values,
 * so only the value tells them apart. Constant names also mix case, as in
 * STP_EX_EB_SHARE_ANPOS_MGM_Three.
 */
public interface ShareTemplateIds {
    //运营
    /**
     * 神策标识:	运营-邀请-APOS小头子分享
     * <p>
     * 邀请激活: 通过邀请激活奖励，邀请人通过此页面生成自己的的“我的邀请码”，并分享给好友，好友成功注册激活受邀人会有相应的奖励佣金;
     */
    public static final String STP_EX_EB_SHARE_APOS = "stp_exhibition_industry_share_apos";
    /**
     * 神策标识:	运营-邀请-AMF分享
     * <p>
     * 邀请激活: 通过邀请激活奖励，邀请人通过此页面生成自己的的“我的邀请码”，并分享给好友，好友成功注册激活受邀人会有相应的奖励佣金;
     */
    public static final String STP_EX_EB_SHARE_AMF = "stp_exhibition_industry_share_amf";

    /**
     * 神策标识:	运营-邀请-NPOS分享
     * <p>
     * 邀请激活: 通过邀请激活奖励，邀请人通过此页面生成自己的的“我的邀请码”，并分享给好友，好友成功注册激活受邀人会有相应的奖励佣金;
     */
    public static final String STP_EX_EB_SHARE_NPOS = "stp_exhibition_industry_share_npos";

    /**
     * 神策标识:	运营-邀请-NPOS-AMF分享
     * <p>
     * 邀请激活: 通过邀请激活奖励，邀请人通过此页面生成自己的的“我的邀请码”，并分享给好友，好友成功注册激活受邀人会有相应的奖励佣金;
     */
    public static final String STP_EX_EB_SHARE_NPOS_AMF = "stp_exhibition_industry_share_npos_amf";

    /**
     * 神策标识:	运营-邀请-PTN分享
     *
     */
    public static final String STP_EX_EB_SHARE_PTN = "stp_exhibition_industry_share_ptn";

    /**
     * 神策标识:	运营-邀请-HMM分享
     *
     */
    public static final String STP_EX_EB_SHARE_HMM = "stp_exhibition_industry_share_hmm";

    /**
     * 神策标识:	运营-邀请-AXF分享
     *
     */
    public static final String STP_EX_EB_SHARE_AXF = "stp_exhibition_industry_share_axf";

    /**
     * 神策标识:	运营-邀请-申请信用卡分享
     */
    public static final String STP_EX_EB_SHARE_APPLYCARD = "stp_exhibition_industry_share_applycard";

    /**
     * 神策标识:	运营-邀请-安闪付图片海报分享
     */
    public static final String STP_EX_EB_SHARE_ANPOS_EPIDEMIC = "stp_exhibition_industry_share_anpos_epidemic";

    /**
     * 神策标识:	运营-邀请-安闪付APP分享
     */
    public static final String STP_EX_EB_SHARE_ANPOS_APP = "stp_exhibition_industry_share_anpos_app";

    /**
     * 神策标识:	扫码付
     */
    public static final String STP_EX_EB_SHARE_CASHIER= "stp_exhibition_industry_share_cashier";

    /**
     * 神策标识:	运营-邀请-安闪付图片海报分享MGM_TWO
     */
    public static final String STP_EX_EB_SHARE_ANPOS_MGM_TWO = "stp_exhibition_industry_share_anpos_mgm_two";

    /**
     * 神策标识:	运营-邀请-安闪付图片海报分享MGM_Three
     */
    public static final String STP_EX_EB_SHARE_ANPOS_MGM_Three = "stp_exhibition_industry_share_anpos_mgm_three";

    /**
     * 神策标识:	运营-邀请-周年庆分享
     */
    public static final String STP_EX_AN_SHARE_APOS = "stp_exhibition_anniversary_share";

    //OEM
    /**
     * 神策标识:	OEM分享
     *
     */
    public static final String STP_EX_OEM_SHARE_JK = "stp_exhibition_oem_jinke_share";

    /**
     * 神策标识:	OEM分享
     *
     */
    public static final String STP_EX_OEM_SHARE_GY = "stp_exhibition_oem_genyao_share";
}
