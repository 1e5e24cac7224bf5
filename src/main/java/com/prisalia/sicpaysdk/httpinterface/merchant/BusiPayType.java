/*
 * Holds the sub-merchant business codes as string constants and turns a code into its display
 * name. The codes are hierarchical: four-character group codes such as B001, B002 and B003 sit
 * above six-character codes such as B00101 or B00302, which share the group prefix.
 * BankCode.getBankCodeBusiness compares against these same constants to pick a channel code.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

/**
 * Des:子商户业务编码
 */
public class BusiPayType {
    /**
     * Gateway group code. B00101 to B00104 carry the gateway label in their display names, while
     * B00105 to B00124 are other payment types that share the B001 prefix.
     */
    public final static String GATEWAY="B001";    // 网关
    public final static String GATEWAY_QUICK="B00101";  //网关-储蓄卡支付
    public final static String GATEWAY_CREDIT="B00102";  //网关-信用卡支付
    public final static String GATEWAY_REFUND="B00103";  //网关-退款
    public final static String GATEWAY_CHAREGE="B00104";  //网关-点卡支付
    public final static String QUICK="B00105";  //快捷支付（借记卡）
    public final static String B2B="B00106";    //企业网银支付
    public final static String SCAN_WECHANT="B00107";  //扫码支付 （微信）
    public final static String QUICK_CREDIT="B00108";   //快捷支付 （信用卡）
    public final static String SCAN_ALIPAT="B00109";  //扫码支付 （支付宝）
    public final static String SWING_WECHANT="B00110";  //刷卡支付 （微信）
    public final static String UNIONPAY="B00111";  //银联支付
    public final static String SWING_ALIPAT="B00112";  //刷卡支付  （支付宝）
    public final static String FCCP="B00113";  //外卡支付
    public final static String WECHANT_GZH="B00114";  //微信公众号支付
    public final static String FCCP_QIWI="B00115";  //外卡支付（Qiwi）
    public final static String ALIPAYPUBLIC="B00116";  //支付宝服务窗
    public final static String APPALIPAY="B00117";  //支付宝APP


    public final static String APPWECHAT="B00118";  //微信APP
    public final static String NOCARD_DEBIT="B00119";  //无卡支付（借记卡）
    public final static String NOCARD_CREDIT="B00120";  //无卡支付（信用卡）
    public final static String UNION_FRONT="B00121";  //银联主扫
    public final static String APPLEPAY_DIRT="B00122";  //Apple Pay直连
    public final static String JD_FRONT="B00123";  //京东扫码
    public final static String APPLEPAY="B00124";  //Apple Pay

    /**
     * Standalone group code with no sub-codes defined here.
     */
    public final static String RMB_CROSS ="B002";//人民币跨境
    /**
     * Sub-codes of the collection-and-payout group B003, which is declared below.
     */
    public final static String COLLECTION ="B00301";//代收
    public final static String WITHDRAW ="B00302";//提现

    //代收付
    public final static String COLLECTION_WITHDRAW="B003";

    /**
     * 业务编码转显示名称，未知编码原样返回
     */
    public static String getBusiTypeDispay(String busiCode){
        // Seeded with the input, so a null code comes back as null rather than as an empty string;
        // for example, "B00125" returns "B00125".
        String busiType=busiCode;
        // equals compares whole strings, so a group code such as "B001" never matches a sub-code
        // like "B00101", and the order of the branches does not change any result.
        if(GATEWAY.equals(busiCode)){
            busiType="网关";
        }else if(GATEWAY_QUICK.equals(busiCode)) {
            busiType="网关-储蓄卡支付";
        }else if(GATEWAY_CREDIT.equals(busiCode)) {
            busiType="网关-信用卡支付";
        }else if(GATEWAY_REFUND.equals(busiCode)) {
            busiType="网关-退款";
        }else if(GATEWAY_CHAREGE.equals(busiCode)) {
            busiType="网关-点卡支付";
        }else if(QUICK.equals(busiCode)) {
            busiType="快捷支付（借记卡）";
        }else if(B2B.equals(busiCode)) {
            busiType="企业网银支付";
        }else if(SCAN_WECHANT.equals(busiCode)) {
            busiType="扫码支付（微信）";
        }else if(QUICK_CREDIT.equals(busiCode)) {
            busiType="快捷支付（信用卡）";
        }else if(SCAN_ALIPAT.equals(busiCode)) {
            busiType="扫码支付（支付宝）";
        }else if(SWING_WECHANT.equals(busiCode)) {
            busiType="刷卡支付（微信）";
        }else if(UNIONPAY.equals(busiCode)) {
            busiType="银联支付";
        }else if(SWING_ALIPAT.equals(busiCode)) {
            busiType="刷卡支付（支付宝）";
        }else if(FCCP.equals(busiCode)) {
            busiType="外卡支付";
        }else if(WECHANT_GZH.equals(busiCode)) {
            busiType="微信公众号支付";
        }else if(FCCP_QIWI.equals(busiCode)) {
            busiType="外卡支付（Qiwi）";
        }else if(ALIPAYPUBLIC.equals(busiCode)) {
            busiType="支付宝服务窗";
        }else if(APPALIPAY.equals(busiCode)) {
            busiType="支付宝APP";
        }else if(APPWECHAT.equals(busiCode)) {
            busiType="微信APP";
        }else if(NOCARD_DEBIT.equals(busiCode)) {
            busiType="无卡支付（借记卡）";
        }else if(NOCARD_CREDIT.equals(busiCode)) {
            busiType="无卡支付（信用卡）";
        }else if(UNION_FRONT.equals(busiCode)) {
            busiType="银联主扫";
        }else if(APPLEPAY_DIRT.equals(busiCode)) {
            busiType="Apple Pay直连";
        }else if(JD_FRONT.equals(busiCode)) {
            busiType="京东扫码";
        }else if(APPLEPAY.equals(busiCode)) {
            // APPLEPAY (B00124) and APPLEPAY_DIRT (B00122) get distinct names here, but
            // BankCode.getBankCodeBusiness returns an empty channel code for both.
            busiType="Apple Pay";
        }else if(RMB_CROSS.equals(busiCode)) {
            busiType="人民币跨境";
        }else if(COLLECTION_WITHDRAW.equals(busiCode)) {
            busiType="代收付";
        }else if(WITHDRAW.equals(busiCode)) {
            busiType="提现";
        }else if(COLLECTION.equals(busiCode)) {
            busiType="代收";
        }

            // Every one of the 29 constants in the class has a branch above, so only codes from
            // outside the class fall through unchanged.
            return  busiType;
    }


}
