/*
 * Reports open-device outcomes to the order detail activity, running both the failure check and
 * the success check through the background dispatcher. The activity learns only which case
 * occurred. The error code and the result object are not passed to it.
 */
package me.andpay.apos.cardreader.listener.conn;

import me.andpay.apos.opm.activity.OrderDetailActivity;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;
import me.andpay.mobile.eventbus.AMBlock;
import me.andpay.mobile.eventbus.AMDispatchTools;

public class OrderDetailOpenDeviceListener implements ACDDriverOpenDeviceListener{

	private OrderDetailActivity activity;
	
	public OrderDetailOpenDeviceListener(OrderDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void openDeviceError(String errorCode) {
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				activity.checkOpenDeviceResultFailed();
			}
		});
	}

	@Override
	public void openDeviceSuccess(ACDOpenDeviceResult result) {
		// Uses the same background dispatch as the error path, so both checks reach the activity
		// the same way.
		AMDispatchTools.dispatchToBackground(new AMBlock() {
			@Override
			public void invokeBlock() {
				activity.checkOpenDeviceResultSuccess();
			}
		});
	}

}
