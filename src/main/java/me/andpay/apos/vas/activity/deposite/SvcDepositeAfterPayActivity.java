package me.andpay.apos.vas.activity.deposite;

import android.os.Bundle;
import android.widget.TextView;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.common.activity.AposBaseActivity;
import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Deposit of a stored value card after its payment: waits for the deposit and shows a failure.
 */
@ContentView(R.layout.vas_svc_deposite_after_pay_layout)
public class SvcDepositeAfterPayActivity extends AposBaseActivity {

	@InjectView(R.id.vas_deposite_error_tv)
	public TextView errorMsgTv;

	public CommonDialog progressDialog;

	public void showErrorView(String errMsg) {
		if (progressDialog != null) {
			progressDialog.cancel();
		}
		errorMsgTv.setText(errMsg);
	}
}
