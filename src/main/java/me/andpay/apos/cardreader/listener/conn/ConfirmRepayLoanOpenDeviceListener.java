/*
 * Forwards open-device outcomes to the repay-loan confirmation activity as a failure check or a
 * success check, calling it directly on the driver's thread. Neither the error code nor the result
 * object is passed on.
 */
package me.andpay.apos.cardreader.listener.conn;

import me.andpay.apos.fln.activity.ConfirmRepayLoanActivity;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;

public class ConfirmRepayLoanOpenDeviceListener implements
		ACDDriverOpenDeviceListener {

	private ConfirmRepayLoanActivity activity;

	public ConfirmRepayLoanOpenDeviceListener(ConfirmRepayLoanActivity activity) {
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
