/*
 * Forwards open-device outcomes to the repayment confirmation activity as a failure check or a
 * success check, calling it directly on the driver's thread. Neither the error code nor the result
 * object is passed on.
 */
package me.andpay.apos.cardreader.listener.conn;

import me.andpay.apos.pmm.activity.ConfirmRepaymentActivity;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;

public class ConfirmRepaymentOpenDeviceListener implements ACDDriverOpenDeviceListener{

	private ConfirmRepaymentActivity activity;
	
	public ConfirmRepaymentOpenDeviceListener(ConfirmRepaymentActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void openDeviceError(String errorCode) {
		activity.checkOpenDeviceResultFailed();
	}

	@Override
	public void openDeviceSuccess(ACDOpenDeviceResult result) {
		activity.checkOpenDeviceResultSuccess();
	}

}
