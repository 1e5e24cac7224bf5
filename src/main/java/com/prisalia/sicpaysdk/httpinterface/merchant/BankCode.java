/*
 * Translates between payment codes. getBankCodeBusiness turns a BusiPayType business code into one
 * of the channel-code constants below, and getDispayBankCode and getSubDispayBankCode turn a
 * channel code into a display name and a short description. Every method returns a non-null
 * string, and unknown or null input yields an empty channel code or the quick-payment texts.
 * Chained, business code "B001" gives "" and then the quick-payment name, so any business code
 * without a channel is shown as quick payment.
 */
package com.prisalia.sicpaysdk.httpinterface.merchant;

/**
 * @Note:收款方式
 */
public class BankCode {

    /**
     * Channel codes; each is compared with equals, so input must match spelling and case exactly.
     */
    public static final String PRISALIA_BANK_CODE_QUICK="ABCQBY";//快捷支付
    /**
     * Both quick-payment codes map to the same display name and description in the two display
     * methods.
     */
    public static final String PRISALIA_BANK_CODE_QUICK_CREDIT="CREDITQBY";//快捷支付
    public static final String PRISALIA_BANK_CODE_APPALIPAY="APPALIPAY";//支付宝APP支付
    public static final String PRISALIA_BANK_CODE_APPWECHAT="APPWECHAT";//微信APP支付
    public static final String PRISALIA_BANK_CODE_ALIPAY="ALIPAY"; //支付宝扫码支付
    public static final String PRISALIA_BANK_CODE_WECHAT="WECHAT"; //微信扫码支付
    /**
     * getBankCodeBusiness never returns this code, even for BusiPayType.APPLEPAY; only the two
     * display methods recognise it.
     */
    public static final String PRISALIA_BANK_CODE_APPLE_PAY="APPLEPAY_MOBILE"; //AplePay
    public static final String PRISALIA_BANK_CODE_JD_FRONT = "JD_FRONT"; //京东扫码
    public static final String PRISALIA_BANK_CODE_UNION_FRONT = "UNIONZS"; //银联扫码



    /**
     * 支付业务码转支付渠道编码
     * @param busiCode
     * @return
     */
    public static String getBankCodeBusiness(String busiCode){

        // Each branch calls equals on the BusiPayType constant, so a null busiCode does not throw
        // and falls through to the final empty result. Only eight business codes yield a channel
        // code: QUICK, SCAN_WECHANT, QUICK_CREDIT, SCAN_ALIPAT, APPALIPAY, APPWECHAT, UNION_FRONT
        // and JD_FRONT. For example, "B00107" returns "WECHAT".
        if(BusiPayType.GATEWAY.equals(busiCode)){
            return "";
        }else if(BusiPayType.GATEWAY_QUICK.equals(busiCode)) {
            return "";
        }else if(BusiPayType.GATEWAY_CREDIT.equals(busiCode)) {
            return "";
        }else if(BusiPayType.GATEWAY_REFUND.equals(busiCode)) {
            return "";
        }else if(BusiPayType.GATEWAY_CHAREGE.equals(busiCode)) {
            return "";
        }else if(BusiPayType.QUICK.equals(busiCode)) {
            // Debit quick payment; the credit variant B00108 maps to the separate code CREDITQBY
            // below.
            return PRISALIA_BANK_CODE_QUICK;

        }else if(BusiPayType.B2B.equals(busiCode)) {
            return "";
        }else if(BusiPayType.SCAN_WECHANT.equals(busiCode)) {
            return PRISALIA_BANK_CODE_WECHAT;
        }else if(BusiPayType.QUICK_CREDIT.equals(busiCode)) {
            return PRISALIA_BANK_CODE_QUICK_CREDIT;

        }else if(BusiPayType.SCAN_ALIPAT.equals(busiCode)) {
            return PRISALIA_BANK_CODE_ALIPAY;

        }else if(BusiPayType.SWING_WECHANT.equals(busiCode)) {
            return "";
        }else if(BusiPayType.UNIONPAY.equals(busiCode)) {
            return "";
        }else if(BusiPayType.SWING_ALIPAT.equals(busiCode)) {
            return "";
        }else if(BusiPayType.FCCP.equals(busiCode)) {
            return "";
        }else if(BusiPayType.WECHANT_GZH.equals(busiCode)) {
            return "";
        }else if(BusiPayType.FCCP_QIWI.equals(busiCode)) {
            return "";
        }else if(BusiPayType.ALIPAYPUBLIC.equals(busiCode)) {
            return "";
        }else if(BusiPayType.APPALIPAY.equals(busiCode)) {
            return PRISALIA_BANK_CODE_APPALIPAY;
        }else if(BusiPayType.APPWECHAT.equals(busiCode)) {
            return PRISALIA_BANK_CODE_APPWECHAT;
        }else if(BusiPayType.NOCARD_DEBIT.equals(busiCode)) {
            return "";
        }else if(BusiPayType.NOCARD_CREDIT.equals(busiCode)) {
            return "";
        }else if(BusiPayType.UNION_FRONT.equals(busiCode)) {
            return PRISALIA_BANK_CODE_UNION_FRONT;
        }else if(BusiPayType.APPLEPAY_DIRT.equals(busiCode)) {
            return "";//APPLEPAY 无直连
        }else if(BusiPayType.JD_FRONT.equals(busiCode)) {
            return PRISALIA_BANK_CODE_JD_FRONT;

        }else if(BusiPayType.APPLEPAY.equals(busiCode)) {
            return "";

        }else if(BusiPayType.RMB_CROSS.equals(busiCode)) {
            return "";
        }else if(BusiPayType.COLLECTION_WITHDRAW.equals(busiCode)) {
            return "";
        }else if(BusiPayType.COLLECTION.equals(busiCode)) {
            return "";
        }else if(BusiPayType.WITHDRAW.equals(busiCode)) {
            return "";
        }
        // Reached for any code not listed above, including null, so an unknown code and a known
        // code without a channel both give "".
        return "";

    }
    /**
     * 支付渠道编码转渠道显示信息，未知编码显示为快捷支付
     * @param bankCode
     * @return
     */
    public static String getDispayBankCode(String bankCode){
        // Starts at the quick-payment name, so null, empty and unmatched codes all return it; for
        // example, getDispayBankCode("") returns the quick-payment name.
        String dispayBankCode="快捷支付";
        if(PRISALIA_BANK_CODE_QUICK.equals(bankCode)){//快捷支付
            dispayBankCode="快捷支付";
        }else if(PRISALIA_BANK_CODE_QUICK_CREDIT.equals(bankCode)) {
            dispayBankCode="快捷支付";
        }else if(PRISALIA_BANK_CODE_APPALIPAY.equals(bankCode)) {
            dispayBankCode="支付宝APP";
        }else if(PRISALIA_BANK_CODE_APPWECHAT.equals(bankCode)) {
            dispayBankCode="微信APP";
        }else if(PRISALIA_BANK_CODE_ALIPAY.equals(bankCode)) {
            dispayBankCode="支付宝扫码";
        }else if(PRISALIA_BANK_CODE_WECHAT.equals(bankCode)) {
            dispayBankCode="微信扫码";
        }else if(PRISALIA_BANK_CODE_APPLE_PAY.equals(bankCode)) {
            dispayBankCode="Apple Pay";
        }else if(PRISALIA_BANK_CODE_JD_FRONT.equals(bankCode)) {
            dispayBankCode="京东钱包";
        } else if(PRISALIA_BANK_CODE_UNION_FRONT.equals(bankCode)) {
            dispayBankCode="银联扫码";
        }
        return dispayBankCode;
    }

    /**
     * 支付渠道编码转渠道说明文字，未知编码显示快捷支付的说明
     *
     * @param bankCode
     * @return
     */
    public static String getSubDispayBankCode(String bankCode) {
        // Uses the same default-then-override pattern as getDispayBankCode: the quick-payment
        // description is returned for null or unmatched codes, and each listed channel code
        // replaces it with its own text.
        String dispayBankCode ="无需网银，瞬间支付";
        if(PRISALIA_BANK_CODE_QUICK.equals(bankCode)) {
            dispayBankCode = "无需网银，瞬间支付";
        }else if(PRISALIA_BANK_CODE_QUICK_CREDIT.equals(bankCode)) {
            dispayBankCode = "无需网银，瞬间支付";
        }else if(PRISALIA_BANK_CODE_APPALIPAY.equals(bankCode)) {
            dispayBankCode = "支付宝APP支付，方便快捷";
        }else if(PRISALIA_BANK_CODE_APPWECHAT.equals(bankCode)) {
            dispayBankCode = "微信APP支付，快速安全";
        }else if(PRISALIA_BANK_CODE_ALIPAY.equals(bankCode)) {
            dispayBankCode = "支付宝扫码，方便快捷";
        }else if(PRISALIA_BANK_CODE_WECHAT.equals(bankCode)) {
            dispayBankCode = "微信扫码支付，快速安全";
        }else if(PRISALIA_BANK_CODE_APPLE_PAY.equals(bankCode)) {
            // Apple Pay's text describes on-site contactless payment instead of naming the
            // channel, as the other entries do.
            dispayBankCode = "现场非接，方便快捷";
        }else if(PRISALIA_BANK_CODE_JD_FRONT.equals(bankCode)) {
            dispayBankCode = "京东扫码，支付便捷";
        }else if(PRISALIA_BANK_CODE_UNION_FRONT.equals(bankCode)) {
            dispayBankCode = "银联扫码，安全、品牌保障";
        }
        return dispayBankCode ;

    }
}
