/*
 * Reports open-device outcomes to the purchase screen, posting both the failure call and the
 * success call to the main thread. Neither the error code nor the result object reaches the
 * fragment.
 */
package me.andpay.apos.cardreader.listener;

import me.andpay.apos.tam.fragment.PurchaseFragment;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;
import me.andpay.timobileframework.mvc.support.TiFragment;

public class PurOpenDeviceListener implements ACDDriverOpenDeviceListener{

	private PurchaseFragment fragment;
	
	public PurOpenDeviceListener(TiFragment fragment){
		// The constructor accepts any TiFragment but casts it. Passing anything other than a
		// PurchaseFragment throws ClassCastException when the listener is constructed.
		this.fragment = (PurchaseFragment)fragment;
	}
	
	@Override
	public void openDeviceError(String errorCode) {
		AMDispatchTools.dispatchToMain(new AMBlock(){
			@Override
			public void invokeBlock() {
				fragment.checkOpenDeviceResultFailed();
			}
			
		});
	}

	@Override
	public void openDeviceSuccess(ACDOpenDeviceResult result) {
		AMDispatchTools.dispatchToMain(new AMBlock(){
			@Override
			public void invokeBlock() {
				fragment.checkOpenDeviceResultSuccess();
			}
		});
	}

}
