/*
 * Holds the property names under which the ebiz action stores merchant attributes: industry,
 * merchant, party and person names, address, certificate number, mobile, business licence, city
 * and fee rate. It also names the settlement account's holder, bank, number, branch and city.
 * Using these constants keeps the same spelling at each place that sets or reads a property.
 */
package me.andpay.apos.seb.constant;

/**
 * ebiz action添加merchant中的属性名
 */
public class EbizFieldsConstant {

    public final static String EBIZ_INDUSTRY_TYPE = "industryType";
    public final static String EBIZ_MERCHANT_NAME = "merchantName";
    public final static String EBIZ_PARTY_NAME = "partyName";
    public final static String EBIZ_PLACE_ADDRESS = "placeAddress";
    public final static String EBIZ_PERSON_NAME = "personName";
    public final static String EBIZ_CERT_NO = "certNo";
    public final static String EBIZ_MOBILE = "mobile";
    /**
     * The constant is spelled LICENCE but its value is "bizLicense"; matching happens on the
     * value.
     */
    public final static String EBIZ_BIZ_LICENCE = "bizLicense";
    public final static String EBIZ_CITY_CODE = "cityCode";
    public final static String EBIZ_FEERATE = "feeRate";
    public final static String EBIZ_SETTLE_ACCOUNT_HOLDER = "settleAccountHolder"; //收款人
    public final static String EBIZ_SETTLE_ACCOUNT_BANK_NAME = "settleAccountBankName";//结算银行
    public final static String EBIZ_SETTLE_ACCOUNT_NO = "settleAccountNo";//结算账号
    public final static String EBIZ_SETTLE_ACCOUNT_BANK_HEAD = "settleAccountBankHead";//银行支行
    /**
     * The value ends in CityCode, so this key holds a city code rather than a name.
     */
    public final static String EBIZ_SETTLE_ACCOUNT_CITY = "settleAccountCityCode";//银行城市

}
