/*
 * Passes the results of agreement signing and attachment upload back to the screen that started
 * them, by casting the one stored Activity to the screen type each callback expects.
 * getAttachmentItem assumes a HomePageActivity and the two upload callbacks assume a SignActivity.
 * The two error callbacks check the type first.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;

import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.seb.callback.SignAgreementCallback;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class SignAgreementCallbackImpl implements SignAgreementCallback {

    public SignAgreementCallbackImpl(Activity activity){
        this.activity = activity;
    }

    private Activity activity;

    @Override
    public void getAttachmentItem(AttachmentItem attachmentItem){
        ((HomePageActivity)activity).onRetroactiveAgreement(attachmentItem);
    }

    @Override
    public void uploadPicture(boolean success) {
        ((SignActivity)activity).onUploadRetroactivePicture(success);
    }

    @Override
    public void uploadAttachmentItemSuccess() {
        ((SignActivity)activity).onUploadRetroactiveAttachItemSuccess();
    }

    @Override
    public void serverError(String errorInfo) {
        // Unlike the upload callbacks, which cast without checking, an error reaches the screen
        // only when it is a SignActivity; on any other screen the message is dropped.
        if (activity instanceof SignActivity){
            ((SignActivity)activity).uploadPictureFailed(errorInfo);
        }
    }

    @Override
    public void networkError(String errorInfo) {
        if (activity instanceof SignActivity){
            ((SignActivity)activity).uploadPictureFailed(errorInfo);
        }
    }
}
