/*
 * Receives HandleCardPhotoAction results: success passes the updated CardPhotoInfo, failure passes
 * a message.
 */
package me.andpay.apos.scan.callback;

import me.andpay.apos.scan.model.CardPhotoInfo;

public interface HandlePhotoCallback {
    public void cutRotateSuccess(CardPhotoInfo data);
    public void cutRotateFail(String msg);

    public void rotateSuccess(CardPhotoInfo data);
    public void rotateFail(String msg);

}
