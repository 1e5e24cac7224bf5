/*
 * Relays OCR bank-card events to the screen that runs recognition. Engine init failure is handled
 * here: the message is published as the event "u_initOCREngineError", and then a dialog that
 * cannot be cancelled is shown. Init success, recognition success and recognition error go to the
 * bank-card scan screen or the take-photo screen, checked in that order. Other activity types
 * receive nothing.
 */
package me.andpay.apos.scan.callbackimpl;

import android.app.Activity;

import java.util.Map;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.mobile.ocr.callback.RecognizeBankCardCallback;
import me.andpay.mobile.ocr.model.BankcardResult;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class RecognizeBankCardCallBackImpl implements RecognizeBankCardCallback {

	private Activity activity ;
    /**
     * Set only by the two-argument constructor and read by no method here. With the one-argument
     * constructor it stays null.
     */
    private String bizType;
	
	public RecognizeBankCardCallBackImpl(Activity activity){
		this.activity = activity ;
	}

    public RecognizeBankCardCallBackImpl(Activity activity, String biztype){
        this.activity = activity;
        this.bizType = biztype;
    }

	@Override
	public void initOCREngineError(String errorMessage) {
        // This HashMap is the framework's cache class, not java.util's, and is used through the
        // Map interface for the event payload.
        Map<String, String> map = new HashMap<String, String>();
        map.put("errorMessage", errorMessage);
        EventPublisherManager.getInstance().publishOriginalEvent("u_initOCREngineError", map);
        // The title is null, and the prompt text is the fixed prefix followed by the engine's
        // error message.
        PromptDialog dialog = new PromptDialog(activity, null, "识别失败， " + errorMessage);
        // Back presses and outside taps do not dismiss the prompt, so the user has to act on it.
        dialog.setCancelable(false);
        dialog.show();
	}

	@Override
	public void initOCREngineSuccess() {
		if(activity instanceof ScanBankCardActivity){
			((ScanBankCardActivity)activity).initOCREngineSuccess();
		}else if(activity instanceof TakePhotoActivity) {
			((TakePhotoActivity)activity).initOCREngineSuccess();
		} 
	}

	@Override
	public void recognizeBankCardSuccess(BankcardResult bankcardResult) {
		// A recognized card is not returned directly; it goes to rotatePhoto so the photo is
		// rotated first.
		if(activity instanceof ScanBankCardActivity){
			((ScanBankCardActivity)activity).rotatePhoto(bankcardResult);
		}else if(activity instanceof TakePhotoActivity) {
			((TakePhotoActivity)activity).rotatePhoto(bankcardResult);
		}
	}

	@Override
	public void recognizeBankCardError(String msg) {
		if(activity instanceof ScanBankCardActivity){
			((ScanBankCardActivity)activity).recognizeBankCardError(msg);
		}else if(activity instanceof TakePhotoActivity) {
			((TakePhotoActivity)activity).recognizeBankCardError(msg);
		}
	}

}
