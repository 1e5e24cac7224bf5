/*
 * Displays a debit-card swipe fee rate explanation passed in the intent extra
 * "depositCardFeeRateInfo". It sits under a title bar whose back action finishes the activity.
 */
package me.andpay.apos.scm.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposSingleActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_deposit_feerate_detail)
public class DepositCardFeeRateDetailActivity extends AposSingleActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar mTiTitleBar;
	
	@InjectView(R.id.deposit_fee_rate_info)
	private TextView feeRataeInfoView;
	
	/**
	 * Holds this activity so the anonymous back listener can finish it.
	 */
	private Activity mContext;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		mContext = this;
		this.initTitleBar();
		this.initView();
	}
	
	private void initView() {
		// If the extra is missing or empty, the text view keeps whatever text the layout gives it.
		if (getIntent().hasExtra("depositCardFeeRateInfo")) {
			String feeRateInfo = getIntent().getStringExtra("depositCardFeeRateInfo");
			if (!TextUtils.isEmpty(feeRateInfo)) {
				feeRataeInfoView.setText(feeRateInfo);
			}
		}
	}

	private void initTitleBar() {
		OnClickListener backListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				DepositCardFeeRateDetailActivity.this.mContext.finish();
			}
		};
		mTiTitleBar.setTitle("储蓄卡刷卡费率说明");
		mTiTitleBar.setLeftOperationBack("返回", backListener);
	}
}
