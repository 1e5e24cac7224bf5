/*
 * Turns the driver's open-device outcome into a call on the adapter-success activity, running it
 * through the background dispatcher instead of on the driver's calling thread. The error path and
 * the success path both end in the same activity method. That method must therefore read the
 * result's success flag to tell the two cases apart.
 */
package me.andpay.apos.cardreader.listener;

import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

public class CardReaderSuccessOpenDeviceListener implements ACDDriverOpenDeviceListener{
	
	private CardReaderAdapterSuccessActivity activity;
	
	public CardReaderSuccessOpenDeviceListener(CardReaderAdapterSuccessActivity activity){
		this.activity = activity;
	}

	@Override
	public void openDeviceError(String errorCode) {
		// The error code is dropped, so the activity only sees a result whose success flag is
		// false.
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				// report the failure through the same callback with an unsuccessful result
				ACDOpenDeviceResult openDeviceResult = new ACDOpenDeviceResult();
				openDeviceResult.setSuccess(false);
				activity.takeOpenDeviceResultSuccess(openDeviceResult);
			}
		});
	}

	@Override
	public void openDeviceSuccess(final ACDOpenDeviceResult openResult) {
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				activity.takeOpenDeviceResultSuccess(openResult);
			}
		});	
	}

}
