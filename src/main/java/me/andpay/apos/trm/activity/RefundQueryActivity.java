package me.andpay.apos.trm.activity;

import android.os.Bundle;
import android.view.KeyEvent;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseFragmentActivity;
import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;

import roboguice.inject.ContentView;

/**
 * 退款：可退款交易列表的页面
 */
@ContentView(R.layout.trm_refund_query_layout)
public class RefundQueryActivity extends AposBaseFragmentActivity {

	private RefundBatchQueryFragment refundFragment;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		refundFragment = new RefundBatchQueryFragment();
		getSupportFragmentManager().beginTransaction().add(R.id.com_content_fl, refundFragment).commitAllowingStateLoss();
	}

	/**
	 * 返回键先交给列表退出搜索状态，再照常处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		refundFragment.onKeyDown(keyCode, event);
		return super.onKeyDown(keyCode, event);
	}
}
