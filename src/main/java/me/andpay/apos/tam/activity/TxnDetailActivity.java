package me.andpay.apos.tam.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.tam.context.TxnControl;
import me.andpay.apos.tam.event.DetailNextButtonEventControl;
import me.andpay.apos.tam.flow.model.TxnDetailContext;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 交易详情：交易类型、卡、金额、时间、地点、订单号和备注；完成后回到首页。
 */
@ContentView(R.layout.tam_txn_detail_layout)
public class TxnDetailActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	public TiTitleBar titleBar;

	@InjectView(R.id.tam_detail_txn_type_tv)
	public TextView txnTypeTv;

	@InjectView(R.id.tam_detail_amt_tv)
	public TextView amtTv;

	@InjectView(R.id.tam_detail_card_tv)
	public TextView cardTv;

	@InjectView(R.id.tam_detail_time_tv)
	public TextView timeTv;

	@InjectView(R.id.tam_detail_address_tv)
	public TextView addressTv;

	@InjectView(R.id.tam_detail_ext_trace_no_tv)
	public TextView extTraceNoTv;

	@InjectView(R.id.tam_detail_memo_tv)
	public TextView memoTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DetailNextButtonEventControl.class)
	@InjectView(R.id.tam_credentials_camera_layout)
	public View cameraLayout;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = DetailNextButtonEventControl.class)
	@InjectView(R.id.tam_detail_finish_btn)
	public Button finishBtn;

	@Inject
	public TxnControl txnControl;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("交易详情");
		TxnDetailContext context = getFlowContextData(TxnDetailContext.class);
		if (context != null) {
			txnTypeTv.setText(context.getTxnTypeName());
			amtTv.setText(context.getSalesAmtFomat());
			cardTv.setText(StringUtil.nullAsEmpty(context.getCardIssuerName()) + " "
					+ StringUtil.nullAsEmpty(context.getCardNo()));
			if (context.getTxnTime() != null) {
				timeTv.setText(StringUtil.format("yyyy-MM-dd HH:mm:ss", context.getTxnTime()));
			}
			addressTv.setText(StringUtil.nullAsEmpty(context.getTxnAddress()));
			extTraceNoTv.setText(StringUtil.nullAsEmpty(context.getExtTraceNo()));
			memoTv.setText(StringUtil.nullAsEmpty(context.getMemo()));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			txnControl.backHomePage(this);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
