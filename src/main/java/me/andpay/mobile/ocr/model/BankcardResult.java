/*
 * Holds one bank card recognition result. Every string field starts empty and both ints start at
 * 0, so a getter returns "" or 0 for any value never set. The setters store whatever they are
 * given, including null.
 */
package me.andpay.mobile.ocr.model;

public class BankcardResult {
    // 卡号
    private String cardNumber = "";
    // 卡类型
    private int cardType = 0;
    // 过期时间
    private String cardValidThru = "";
    private String cardHoldername = "";
    // 识别结果码
    private int code = 0;

    // 卡照片保存路径
    private String cardPhotoPath = "";

    public String getCardNumber() {
        return cardNumber;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public String getCardValidThru() {
        return cardValidThru;
    }

    /**
     * Stored as given; no date format is checked here.
     */
    public void setCardValidThru(String cardValidThru) {
        this.cardValidThru = cardValidThru;
    }

    public String getCardHoldername() {
        return cardHoldername;
    }

    public void setCardHoldername(String cardHoldername) {
        this.cardHoldername = cardHoldername;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getCardPhotoPath() {
        return cardPhotoPath;
    }

    public void setCardPhotoPath(String cardPhotoPath) {
        this.cardPhotoPath = cardPhotoPath;
    }
}
