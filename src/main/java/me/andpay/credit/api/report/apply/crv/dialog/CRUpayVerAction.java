package me.andpay.credit.api.report.apply.crv.dialog;

/**
 * Implemented by whatever shows the upay verify alert; every value the dialog needs arrives in the
 * one info object.
 */
public interface CRUpayVerAction {

	/**
	 * Show alert dialog to alert upay verify, simple example or high level verify
	 * @param info @see CRVerCodeAlertInfo
	 */
	public void upayVerAlert(CRVerCodeAlertInfo info);
	
}
