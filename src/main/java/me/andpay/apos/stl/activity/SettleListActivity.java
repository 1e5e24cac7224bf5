package me.andpay.apos.stl.activity;

import android.os.Bundle;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseFragmentActivity;
import me.andpay.apos.stl.fragment.StlTxnQueryFragment;

import roboguice.inject.ContentView;

/**
 * 到账查询：结算单列表的页面
 */
@ContentView(R.layout.stl_settle_list_layout)
public class SettleListActivity extends AposBaseFragmentActivity {

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.com_content_fl, new StlTxnQueryFragment()).commitAllowingStateLoss();
		}
	}
}
