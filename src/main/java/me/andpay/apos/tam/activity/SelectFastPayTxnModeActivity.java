package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.event.SelectFastPayTxnModeEventController;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 快捷支付选择结算方式：即时到账（结算类型 2）或次日到账（结算类型 0）。
 */
@ContentView(R.layout.activity_tam_select_settle_type)
public class SelectFastPayTxnModeActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
			toEventController = SelectFastPayTxnModeEventController.class)
	@InjectView(R.id.btn_settle_next)
	private Button nextBtn;

	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
			toEventController = SelectFastPayTxnModeEventController.class)
	@InjectView(R.id.rllt_settle_real_time)
	private RelativeLayout realSettleRllt;

	@InjectView(R.id.cb_settle_real_time)
	private CheckBox realSettleCb;

	@EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
			toEventController = SelectFastPayTxnModeEventController.class)
	@InjectView(R.id.rllt_settle_next_day)
	private RelativeLayout t1SettleRllt;

	@InjectView(R.id.cb_settle_next_day)
	private CheckBox t1SettleCb;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("选择结算模式");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				nextSetup("finish");
			}
		});
		FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
		if (context != null && "0".equals(context.getSettleType())) {
			selectT1TimeSettle();
		} else {
			selectRealTimeSettle();
		}
	}

	public void selectRealTimeSettle() {
		realSettleCb.setChecked(true);
		t1SettleCb.setChecked(false);
	}

	public void selectT1TimeSettle() {
		realSettleCb.setChecked(false);
		t1SettleCb.setChecked(true);
	}

	public void nextStep() {
		FastPayTxnContext context = getFlowContextData(FastPayTxnContext.class);
		if (context != null) {
			context.setSettleType(realSettleCb.isChecked() ? "2" : "0");
		}
		nextSetup("success");
	}
}
