/*
 * Carries the user's identity, card, phone and code data into the CRCardVerifyAction calls
 * getMobileAndPicVerCode and checkUnionPayVerCode. Most fields carry a CRFormData annotation that
 * names a form key, and some of these add a val attribute. The rest, such as picVerCode, queryId,
 * countTime, verType and highLevel, carry none. The accessors are plain except for two:
 * setPhoneNumber strips spaces, and getMessageType falls back to "bind".
 */
package me.andpay.credit.api.report.apply.crv;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.credit.api.anno.CRFormData;

public class CRUserAccountInfo extends ActionResponse {

    /**
     * Uses the Struts form token key, the same key that CRCardVerifyInfo puts on its own token
     * field.
     */
    @CRFormData(key="org.apache.struts.taglib.html.TOKEN")
    private String token;

    /**
     * First of the verifyPolicys_ key family, where each key matches its field name except for
     * verifyPolicys_pwd below.
     */
    @CRFormData(key="verifyPolicys_name")
    private String verifyPolicys_name;

    @CRFormData(key="verifyPolicys_credential")
    private String verifyPolicys_credential;

    @CRFormData(key="verifyPolicys_cardNo")
    private String verifyPolicys_cardNo;

    @CRFormData(key="verifyPolicys_mobile")
    private String verifyPolicys_mobile;

    @CRFormData(key="verifyPolicys_smsCode")
    private String verifyPolicys_smsCode;

    @CRFormData(key="verifyPolicys_expire")
    private String verifyPolicys_expire;

    @CRFormData(key="verifyPolicys_cvn2")
    private String verifyPolicys_cvn2;

    /**
     * The key is verifyPolicys_password while the field and its accessors use _pwd; renaming the
     * field leaves the key the annotation carries unchanged.
     */
    @CRFormData(key="verifyPolicys_password")
    private String verifyPolicys_pwd;

    /**
     * Has no annotation; getMessageType reports "bind" while this is null, so passing null to
     * setMessageType brings that default back.
     */
    private String messageType;

    /**
     * A second key family starts here without the verifyPolicys_ prefix, again carrying a name, a
     * credential number, phone numbers, an SMS code, a card number and a password.
     */
    @CRFormData(key="realName")
    private String realName;

    @CRFormData(key="credentialNo")
    private String credentialNo;

    /**
     * Where an annotation carries a val attribute, it pairs the key with a preset string, but the
     * Java field itself still starts as null because it has no initializer.
     */
    @CRFormData(key="aggrementType", val="UNIONPAY_AGREEMENT")
    private String aggrementType;

    @CRFormData(key="aggrementDesc", val="")
    private String aggrementDesc;

    /**
     * The field is named creType but its key is credentialType, so a lookup by field name would
     * not find this key.
     */
    @CRFormData(key="credentialType", val="01")
    private String creType;

    @CRFormData(key="cellPhoneNumber")
    private String cellPhoneNumber;

    @CRFormData(key="smsCode")
    private String smsCode;

    @CRFormData(key="cardNumber")
    private String cardNumber;

    @CRFormData(key="phoneNumber")
    private String phoneNumber;

    @CRFormData(key="atmPassword")
    private String atmPassword;

    /**
     * Both the key isCheckAgreement and the field name checkAggreement keep their own spellings;
     * only the key string in the annotation is tied to the form.
     */
    @CRFormData(key="isCheckAgreement", val="on")
    private String checkAggreement;

    @CRFormData(key="machineInfo", val="")
    private String machineInfo;

    @CRFormData(key="mockCVN2", val="")
    private String mockCVN2;

    /**
     * The fields from here to verType have no CRFormData annotation, and verType has the same name
     * and type as the field in CRCardVerifyInfo.
     */
    private String transNumber;

    private String bankCardType;

    //图形验证码
    private String picVerCode;

    /**
     * Has the same name and type as the unionPayCode field of CRCheckUnionPayCodeResult, but
     * nothing in this class copies between the two.
     */
    private String unionPayCode;

    private String countTime;

    private String queryId;

    private int verType;

    @CRFormData(key="mockLoginPassword", val="")
    private String mockLoginPassword;

    @CRFormData(key="cardType", val="")
    private String cardType;

    @CRFormData(key="bankNo", val="")
    private String bankNo;

    /**
     * Unannotated like verType, and it matches the highLevel flag of CRCardVerifyInfo in name and
     * type.
     */
    private boolean highLevel;

    /**
     * Annotated with the key encryptKey and no val attribute, unlike the mock fields around it.
     */
    @CRFormData(key="encryptKey")
    private String encryptKey;

    public String getBankCardType() {
        return bankCardType;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public String getBankNo() {
        return bankNo;
    }

    public void setBankNo(String bankNo) {
        this.bankNo = bankNo;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public String getCellPhoneNumber() {
        return cellPhoneNumber;
    }

    public void setCellPhoneNumber(String cellPhoneNumber) {
        this.cellPhoneNumber = cellPhoneNumber;
    }

    public String getCredentialNo() {
        return credentialNo;
    }

    public void setCredentialNo(String credentialNo) {
        this.credentialNo = credentialNo;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * String.replace removes every space, so "12 34 56" is stored as "123456". A null argument
     * throws NullPointerException before the field changes.
     */
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber.replace(" ", "");
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getTransNumber() {
        return transNumber;
    }

    public void setTransNumber(String transNumber) {
        this.transNumber = transNumber;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }

    public String getAtmPassword() {
        return atmPassword;
    }

    public void setAtmPassword(String atmPassword) {
        this.atmPassword = atmPassword;
    }

    public String getPicVerCode() {
        return picVerCode;
    }

    public void setPicVerCode(String picVerCode) {
        this.picVerCode = picVerCode;
    }

    public String getUnionPayCode() {
        return unionPayCode;
    }

    public void setUnionPayCode(String unionPayCode) {
        this.unionPayCode = unionPayCode;
    }


    public String getCountTime() {
        return countTime;
    }


    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }


    public int getVerType() {
        return verType;
    }


    public void setVerType(int verType) {
        this.verType = verType;
    }


    public String getAggrementType() {
        return aggrementType;
    }


    public void setAggrementType(String aggrementType) {
        this.aggrementType = aggrementType;
    }


    public String getCreType() {
        return creType;
    }


    public void setCreType(String creType) {
        this.creType = creType;
    }


    public String getCheckAggreement() {
        return checkAggreement;
    }


    public void setCheckAggreement(String checkAggreement) {
        this.checkAggreement = checkAggreement;
    }


    public String getVerifyPolicys_cardNo() {
        return verifyPolicys_cardNo;
    }


    public void setVerifyPolicys_cardNo(String verifyPolicys_cardNo) {
        this.verifyPolicys_cardNo = verifyPolicys_cardNo;
    }


    public String getVerifyPolicys_credential() {
        return verifyPolicys_credential;
    }


    public void setVerifyPolicys_credential(String verifyPolicys_credential) {
        this.verifyPolicys_credential = verifyPolicys_credential;
    }


    public String getVerifyPolicys_mobile() {
        return verifyPolicys_mobile;
    }


    public void setVerifyPolicys_mobile(String verifyPolicys_mobile) {
        this.verifyPolicys_mobile = verifyPolicys_mobile;
    }


    public String getVerifyPolicys_name() {
        return verifyPolicys_name;
    }


    public void setVerifyPolicys_name(String verifyPolicys_name) {
        this.verifyPolicys_name = verifyPolicys_name;
    }


    public String getVerifyPolicys_smsCode() {
        return verifyPolicys_smsCode;
    }


    public void setVerifyPolicys_smsCode(String verifyPolicys_smsCode) {
        this.verifyPolicys_smsCode = verifyPolicys_smsCode;
    }


    public String getMachineInfo() {
        return machineInfo;
    }


    public void setMachineInfo(String machineInfo) {
        this.machineInfo = machineInfo;
    }


    public String getMockLoginPassword() {
        return mockLoginPassword;
    }


    public void setMockLoginPassword(String mockLoginPassword) {
        this.mockLoginPassword = mockLoginPassword;
    }


    public String getMockCVN2() {
        return mockCVN2;
    }


    public void setMockCVN2(String mockCVN2) {
        this.mockCVN2 = mockCVN2;
    }


    public String getCardType() {
        return cardType;
    }


    public void setCardType(String cardType) {
        this.cardType = cardType;
    }


    public String getAggrementDesc() {
        return aggrementDesc;
    }


    public void setAggrementDesc(String aggrementDesc) {
        this.aggrementDesc = aggrementDesc;
    }


    public boolean isHighLevel() {
        return highLevel;
    }


    public void setHighLevel(boolean highLevel) {
        this.highLevel = highLevel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getVerifyPolicys_expire() {
        return verifyPolicys_expire;
    }

    public void setVerifyPolicys_expire(String verifyPolicys_expire) {
        this.verifyPolicys_expire = verifyPolicys_expire;
    }

    public String getVerifyPolicys_cvn2() {
        return verifyPolicys_cvn2;
    }

    public void setVerifyPolicys_cvn2(String verifyPolicys_cvn2) {
        this.verifyPolicys_cvn2 = verifyPolicys_cvn2;
    }

    public String getVerifyPolicys_pwd() {
        return verifyPolicys_pwd;
    }

    public void setVerifyPolicys_pwd(String verifyPolicys_pwd) {
        this.verifyPolicys_pwd = verifyPolicys_pwd;
    }

    /**
     * Returns "bind" only when the field is null; an empty string or any other value set earlier
     * is returned unchanged.
     */
    public String getMessageType() {
        if (this.messageType == null) {
            return "bind";
        }
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public String getQueryId() {
        return queryId;
    }

    public void setQueryId(String queryId) {
        this.queryId = queryId;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }
}
