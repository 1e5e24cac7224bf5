package me.andpay.apos.fln.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.fln.event.PayLoanSuccessEventController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Fills a shared submit-status layout in code to show a withdrawal-success result. The icon and
 * both headings are set here, and the return button is enabled explicitly so it can be pressed.
 * Its clicks are delegated to PayLoanSuccessEventController, so this class holds no navigation
 * logic of its own.
 */
@ContentView(R.layout.fln_submit_status_layout)
public class PayLoanSuccessActivity extends AposBaseActivity{
	@InjectView(R.id.fln_submit_status_titlebar)
	private TiTitleBar tiTitleBar;
	
	@InjectView(R.id.fln_submit_status_icon)
	private ImageView iconImage;
	
	@InjectView(R.id.fln_submit_status_h1)
	private TextView h1Text;
	
	@InjectView(R.id.fln_submit_status_h2)
	private TextView h2Text;
	
	@EventDelegate(toEventController = PayLoanSuccessEventController.class,
			delegateClass = View.OnClickListener.class,
			isPassFastClick = true)
	@InjectView(R.id.fln_submit_status_return_button)
	private Button returnButton;
	
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		iconImage.setBackgroundResource(R.drawable.com_speed_credit_loan_withdraw_icon);
		tiTitleBar.setTitle("提现成功");
		h1Text.setText("提现成功");
		// The embedded line break splits the notice into two lines inside the single h2 text view.
		h2Text.setText("即将为您出款，预计2小时，\n请留意银行资金到账情况。");
		returnButton.setEnabled(true);
	}
	
}
