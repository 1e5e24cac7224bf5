/*
 * Forwards OCR ID-card results to the activity. On success it passes the recognized image's
 * absolute path to rotatePhoto on the ID-card scan or take-photo screen. Errors are delivered only
 * to the ID-card scan screen.
 */
package me.andpay.apos.scan.callbackimpl;

import android.app.Activity;

import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.mobile.ocr.callback.RecognizeIDCardCallback;

public class RecognizeIDCardCallBackImpl implements RecognizeIDCardCallback {

	private Activity activity ;
	
	public RecognizeIDCardCallBackImpl(Activity activity){
		this.activity = activity ;
	}
	@Override
	public void recognizeIDCardSuccess(String idcardAbsolutePath) {
		if(activity instanceof ScanIDCardActivity){
			((ScanIDCardActivity)activity).rotatePhoto(idcardAbsolutePath);			
		}else if(activity instanceof TakePhotoActivity) {
			((TakePhotoActivity)activity).rotatePhoto(idcardAbsolutePath);		
		} 
	}

	@Override
	public void recognizeIDCardError(String errorMessage) {
		// A take-photo screen gets no call here, so for that screen a recognition error has no
		// effect.
		if(activity instanceof ScanIDCardActivity){
			((ScanIDCardActivity)activity).recognizeIDCardError(errorMessage);
		}
	}

}
