/*
 * Groups four independent string values (name, area code, type code and number) under plain
 * getters and setters. No field is checked or derived from another. Each stays null until its
 * setter runs, and any string, empty included, is stored as given.
 */
package me.andpay.apos.tam.model;

/**
 * Has only the implicit no-argument constructor, so values are filled in through the setters after
 * creation.
 */
public class OptionalMerchantResult {

    private String optionalMerchantName;

    private String optionalMerchantAreaCode;

    private String optionalMerchantTypeCode;

    private String optionalMerchantNo;

    public String getOptionalMerchantName() {
        return optionalMerchantName;
    }

    public void setOptionalMerchantName(
            String optionalMerchantName) {
        this.optionalMerchantName = optionalMerchantName;
    }

    public String getOptionalMerchantAreaCode() {
        return optionalMerchantAreaCode;
    }

    public void setOptionalMerchantAreaCode(
            String optionalMerchantAreaCode) {
        this.optionalMerchantAreaCode = optionalMerchantAreaCode;
    }

    public String getOptionalMerchantTypeCode() {
        return optionalMerchantTypeCode;
    }

    public void setOptionalMerchantTypeCode(
            String optionalMerchantTypeCode) {
        this.optionalMerchantTypeCode = optionalMerchantTypeCode;
    }

    public String getOptionalMerchantNo() {
        return optionalMerchantNo;
    }

    public void setOptionalMerchantNo(String optionalMerchantNo) {
        this.optionalMerchantNo = optionalMerchantNo;
    }
}
