/*
 * Routes the outcome of a photo cut-and-rotate or rotate step back to the activity that started
 * it. Each of the four callbacks checks the held activity's concrete type in the same order:
 * ID-card scan, then bank-card scan, then take-photo. It forwards the photo info or error code to
 * that activity's method of the same name. Any other activity type drops the call without effect.
 */
package me.andpay.apos.scan.callbackimpl;

import android.app.Activity;

import me.andpay.apos.common.activity.TakePhotoActivity;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.scan.ScanIDCardActivity;
import me.andpay.apos.scan.callback.HandlePhotoCallback;
import me.andpay.apos.scan.model.CardPhotoInfo;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class HandlePhotoCallbackImpl implements HandlePhotoCallback {

	/**
	 * Kept as a plain Activity so one handler serves all three screens, with the concrete type
	 * resolved on every call rather than once at construction.
	 */
	private Activity mTiActivity ;
	
	public HandlePhotoCallbackImpl(Activity activity){
		this.mTiActivity = activity ;
	}
	@Override
	public void cutRotateSuccess(CardPhotoInfo info) {
		// The first matching instanceof wins, so if one of these screens subclassed another, the
		// branch order would decide which method runs.
		if(mTiActivity instanceof ScanIDCardActivity){
			((ScanIDCardActivity)mTiActivity).cutRotateSuccess(info);
		}else if(mTiActivity instanceof ScanBankCardActivity){
			((ScanBankCardActivity)mTiActivity).cutRotateSuccess(info);
		}else if(mTiActivity instanceof TakePhotoActivity) {
			((TakePhotoActivity)mTiActivity).cutRotateSuccess(info);
		}
	}

	/**
	 * Failures pass only an error code string, and the receiving activity decides what it means.
	 */
	@Override
	public void cutRotateFail(String errorCode) {
		if(mTiActivity instanceof ScanIDCardActivity){
			((ScanIDCardActivity)mTiActivity).cutRotateFail(errorCode);
		}else if(mTiActivity instanceof ScanBankCardActivity){
			((ScanBankCardActivity)mTiActivity).cutRotateFail(errorCode);
		}else if(mTiActivity instanceof TakePhotoActivity) {
			((TakePhotoActivity)mTiActivity).cutRotateFail(errorCode);
		}
	}

	/**
	 * A rotate without a cut is dispatched the same way as cutRotateSuccess, with the same type
	 * order and the same silent drop for other activities.
	 */
	@Override
	public void rotateSuccess(CardPhotoInfo info) {
		if(mTiActivity instanceof ScanIDCardActivity){
			((ScanIDCardActivity)mTiActivity).rotateSuccess(info);
		}else if(mTiActivity instanceof ScanBankCardActivity){
			((ScanBankCardActivity)mTiActivity).rotateSuccess(info);
		}else if(mTiActivity instanceof TakePhotoActivity) {
			((TakePhotoActivity)mTiActivity).rotateSuccess(info);
		}
	}

	@Override
	public void rotateFail(String errorCode) {
		if(mTiActivity instanceof ScanIDCardActivity){
			((ScanIDCardActivity)mTiActivity).rotateFail(errorCode);
		}else if(mTiActivity instanceof ScanBankCardActivity){
			((ScanBankCardActivity)mTiActivity).rotateFail(errorCode);
		}else if(mTiActivity instanceof TakePhotoActivity) {
			((TakePhotoActivity)mTiActivity).rotateFail(errorCode);
		}
	}

}
