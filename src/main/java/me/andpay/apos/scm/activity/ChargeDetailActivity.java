/*
 * Shows a charge-method details screen whose content comes entirely from its layout. The only code
 * wiring is the title bar, whose back action finishes the activity.
 */
package me.andpay.apos.scm.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.scm_charge_detail_layout)
public class ChargeDetailActivity extends AposBaseActivity {

	
	@InjectView(R.id.com_titlebar)
	private TiTitleBar tiTitleBar;
	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		initTitleBar();
	}
	/**
	 * The title is set in code rather than in the layout, and the back button simply closes this
	 * screen.
	 */
	private void initTitleBar() {
		OnClickListener backListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				ChargeDetailActivity.this.finish();
			}
		};
		tiTitleBar.setTitle("收费方式详情");
		tiTitleBar.setLeftOperationBack("返回",backListener);
	}
}
