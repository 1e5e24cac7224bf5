package me.andpay.apos.cardreader.listener.conn;

import me.andpay.apos.cfc.common.activity.GatewayPayCommitActivity;
import me.andpay.ma.mposdriver.api.base.ACDDriverOpenDeviceListener;
import me.andpay.ma.mposdriver.api.model.ACDOpenDeviceResult;

/**
 * Forwards open-device outcomes to the gateway payment commit activity as a failure check or a
 * success check, calling it directly on the driver's thread. Neither the error code nor the result
 * object is passed on.
 */
public class GatewayPayCommitOpenDeviceListener implements
		ACDDriverOpenDeviceListener {

	private GatewayPayCommitActivity activity;

	public GatewayPayCommitOpenDeviceListener(GatewayPayCommitActivity activity) {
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
