/*
 * Handles the result of uploading an ID-card image before recognition. The constructor fixes at
 * most one target, an ID-card scan screen or a take-photo screen, and each callback acts on
 * whichever is set. Success asks the screen to recognize the uploaded item, failure reports the
 * message, and a network error either offers to skip recognition or reports a timeout. On the scan
 * screen, outcomes are also recorded through its OCR event manager.
 */
package me.andpay.apos.scan.callbackimpl;

import android.app.Activity;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.callback.FileUploadCallback;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class RecognizedIDCardImageUploadImpl extends AfterProcessWithErrorHandler implements FileUploadCallback {

    private ScanIDCardActivity scanIDCardActivity;

    private TakePhotoActivity takePhotoActivity;

    /**
     * If the activity is neither type, both fields stay null and every callback does nothing
     * beyond the superclass handling.
     */
    public RecognizedIDCardImageUploadImpl(Activity activity){
        super(activity);
        if(activity instanceof ScanIDCardActivity){
            scanIDCardActivity = (ScanIDCardActivity)activity;
        }else if(activity instanceof TakePhotoActivity){
            takePhotoActivity = (TakePhotoActivity)activity;
        }
    }

    @Override
    public void uploadSuccess(MicroAttachmentItem microAttachmentItems) {
        // The scan screen is checked first, and the constructor never sets both fields, so only
        // one branch can ever apply.
        if (scanIDCardActivity != null) {
            scanIDCardActivity.regionIDCard(microAttachmentItems);
            // Records the attachment type with "success". The failure path below records the biz
            // type with the failure message instead.
            scanIDCardActivity.ocrEventPublishManager
                    .collectData(microAttachmentItems.getMicroAttachmentType(), "success");
        }else if (takePhotoActivity != null) {
            takePhotoActivity.regionIDCard(microAttachmentItems);
        }
    }

    @Override
    public void uploadFailed(String bizType, String msg) {
        if (scanIDCardActivity != null) {
            scanIDCardActivity.upLoadFailed(msg);
            scanIDCardActivity.ocrEventPublishManager
                    .collectData(bizType, msg);
        }else if (takePhotoActivity != null) {
            takePhotoActivity.upLoadFailed(msg);
        }
    }

    @Override
    protected void processNetworkError() {
        // The base network-error handling runs first, then the screen-specific reaction.
        super.processNetworkError();
        if (scanIDCardActivity != null) {
            // After a timeout, asks whether the photo is clear enough to skip recognition, with
            // "skip" and "wait" as the choices.
            scanIDCardActivity.showErrorNetPromptDialog("网络超时，您确认照片清晰，跳过识别？", "跳过", "等待");
        }else if (takePhotoActivity != null) {
            // The take-photo screen gets no choice and simply receives a timeout failure message.
            takePhotoActivity.upLoadFailed("网络超时");
        }

    }

    @Override
    public void afterRequest(ModelAndView modelAndView) {
    }

}
