/*
 * Shows a verification-code dialog built from CRVerCodeAlertInfo and reports back through the
 * ActionCallback.
 */
package me.andpay.creditInvest.impl.report.apply.crv.dialog;

import me.andpay.cordova.plugin.network.ActionCallback;
import me.andpay.credit.api.report.apply.crv.dialog.CRVerCodeAlertInfo;

public interface CRShowDialogAction {

	public void showDialog(CRVerCodeAlertInfo verCodeAlertInfo,ActionCallback callback);
}
