package me.andpay.apos.common.webview.nativeimpl.model;

public class JsTakePhotoResult extends JsBaseResp {

    private String imgBase64;

    private String cardNo;

    public String getImgBase64() {
        return imgBase64;
    }

    public void setImgBase64(String imgBase64) {
        this.imgBase64 = imgBase64;
    }

    public String getCardNo() {
        return cardNo;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }
}
