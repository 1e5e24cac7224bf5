package me.andpay.apos.vas.activity.deposite;

import android.os.Bundle;
import android.widget.EditText;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.activity.AposBaseActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Card number of a stored value card to deposit to, typed on the app's own keyboard.
 */
@ContentView(R.layout.vas_svc_deposite_card_input_layout)
public class SvcDepositeCardInputActivity extends AposBaseActivity {

	@InjectView(R.id.vas_deposite_card_no_edit)
	public EditText cardNo;

	public CommonDialog diCommonDialog;

	public void alertErrorMsg(String errMsg) {
		new PromptDialog(this, null, errMsg).show();
	}
}
