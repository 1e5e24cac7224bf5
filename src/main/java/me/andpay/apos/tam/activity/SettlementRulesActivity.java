package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 结算规则说明
 */
@ContentView(R.layout.tam_settlement_rules_layout)
public class SettlementRulesActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle(getResources().getString(R.string.tam_settlement_rules_title_str));
		titleBar.setLeftOperationBack(null, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
