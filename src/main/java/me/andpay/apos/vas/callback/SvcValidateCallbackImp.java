/*
 * Handles the card validation result on the deposit card input screen. On success it closes the
 * dialog and copies the card number, deposit controls, card type, card name and balance from the
 * response into the flow's SvcDepositeContext. It then moves the flow on with "success". On
 * failure it closes the dialog, shows an alert and puts focus back on the card number field so the
 * user can enter it again.
 */
package me.andpay.apos.vas.callback;

import me.andpay.ac.term.api.shop.GetSvcDepositCtrlsResponse;
import me.andpay.apos.R;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.vas.activity.deposite.SvcDepositeCardInputActivity;
import me.andpay.apos.vas.flow.model.SvcDepositeContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class SvcValidateCallbackImp implements SvcValidateCallback {

	private SvcDepositeCardInputActivity activity;

	public SvcValidateCallbackImp(SvcDepositeCardInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public void validateSucc(GetSvcDepositCtrlsResponse response) {
		activity.diCommonDialog.cancel();

		SvcDepositeContext svcDepositeContext = activity.getFlowContextData(SvcDepositeContext.class);
		svcDepositeContext.setCardNo(response.getCardNo());
		svcDepositeContext.setDepositCtrls(activity.getApplication(), response.getDepositCtrls());

		svcDepositeContext.setCardType(response.getCardType());

		svcDepositeContext.setCardName(response.getCardName());

		svcDepositeContext.setBalance(response.getBalance());

		// The context is filled before nextSetup, so the next step reads these values.
		activity.nextSetup("success");
	}

	@Override
	public void validateFailed(String errMsg) {
		// A null or empty message falls back to the generic validation-failed string resource, so
		// the alert always has text.
		if(StringUtil.isEmpty(errMsg)){
			errMsg = ResourceUtil.getString(activity, R.string.vas_user_opencard_validate_fail_str);
		}
		activity.diCommonDialog.cancel();
		activity.alertErrorMsg(errMsg);
		activity.cardNo.requestFocus();
	}

}
