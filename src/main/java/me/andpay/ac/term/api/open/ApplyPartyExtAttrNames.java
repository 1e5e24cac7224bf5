/*
 * Key names for extra attributes, usable with ApplyPartyRequest.getValue; the private constructor
 * prevents instances.
 */
package me.andpay.ac.term.api.open;

public final class ApplyPartyExtAttrNames {

    private ApplyPartyExtAttrNames() {
    }
    
    public static final String OCR_T0_CREDIT_CARD_NO = "ocrT0CreditCardNo";
    public static final String OCR_T0_CREDIT_CARD_HOLDER_PINYIN = "ocrT0CreditCardHolderPinYin";
    
}
