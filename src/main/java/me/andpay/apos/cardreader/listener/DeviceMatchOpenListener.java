/*
 * Relays open-device outcomes to the card reader match action. An error becomes a fixed failure
 * message posted to the main thread. A success hands the full result to the action on the driver's
 * calling thread.
 */
package me.andpay.apos.cardreader.listener;

import me.andpay.apos.cardreader.CardReaderMatchAction;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

public class DeviceMatchOpenListener implements ACDDriverOpenDeviceListener{

	private CardReaderMatchAction matchAction;
	public DeviceMatchOpenListener(CardReaderMatchAction action){
		this.matchAction = action;
	}
	@Override
	public void openDeviceError(String errorCode) {
		AMDispatchTools.dispatchToMain(new AMBlock() {
			@Override
			public void invokeBlock() {
				String errorMessage = "匹配失败";
				matchAction.matchFailed(errorMessage);
			}
		});
	}

	@Override
	public void openDeviceSuccess(ACDOpenDeviceResult result) {
		// Unlike the error path, this call does not switch threads.
		matchAction.openDeviceResult(result);
	} 
}
