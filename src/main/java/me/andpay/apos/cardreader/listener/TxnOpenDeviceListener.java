/*
 * Passes open-device outcomes to the transaction activity. An error code is forwarded on the main
 * thread. A success result is handed over directly, on the driver's calling thread.
 */
package me.andpay.apos.cardreader.listener;

import me.andpay.apos.tam.activity.TxnAcitivty;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

public class TxnOpenDeviceListener implements ACDDriverOpenDeviceListener{
	private TxnAcitivty activity;
	
	public TxnOpenDeviceListener(TxnAcitivty activity){
		this.activity = activity;
	}

	@Override
	public void openDeviceError(final String errorCode) {
		AMDispatchTools.dispatchToMain(new AMBlock() {
			@Override
			public void invokeBlock() {
				activity.openDeviceError(errorCode);
			}
		});	
	}

	@Override
	public void openDeviceSuccess(ACDOpenDeviceResult result) {
		activity.openDeviceResult(result);
		
	} 
}
