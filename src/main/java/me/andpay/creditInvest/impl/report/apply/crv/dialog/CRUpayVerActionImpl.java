/*
 * Forwards each upayVerAlert call to the dialog implementation registered through the static
 * bindAction, passing along its own callback field.
 */
package me.andpay.creditInvest.impl.report.apply.crv.dialog;

import me.andpay.cordova.plugin.network.ActionCallback;
import me.andpay.cordova.plugin.network.Asynchronous;
import me.andpay.credit.api.report.apply.crv.dialog.CRUpayVerAction;
import me.andpay.credit.api.report.apply.crv.dialog.CRVerCodeAlertInfo;

public class CRUpayVerActionImpl implements CRUpayVerAction {

	/**
	 * Static, so all instances share the most recently bound action; bindAction must run before
	 * upayVerAlert.
	 */
	private static CRShowDialogAction action;
	
	/**
	 * Handed to the dialog as is; this class never assigns it.
	 */
	private ActionCallback actionCallback;
	
	public static void bindAction(CRShowDialogAction showDialog){
		action = showDialog;
	}
	
	@Override
	@Asynchronous
	public void upayVerAlert(CRVerCodeAlertInfo verCodeAlertInfo) {
		action.showDialog(verCodeAlertInfo, actionCallback);
	}

}
