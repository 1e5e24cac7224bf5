package me.andpay.apos.stl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.stl.action.QuerySettleAction;
import me.andpay.apos.stl.adapter.SettleListAdapter;
import me.andpay.apos.stl.callback.impl.QuerySettleOrderCallbackImpl;
import me.andpay.apos.stl.event.ShowTxnListOnclickController;
import me.andpay.apos.stl.form.QuerySettleCondForm;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.StringConvertor;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 结算单详情
 * <p>列表页带 "settleOrder"（SettleOrder 的 JSON）打开时直接显示；只带 "settleOrderId" 时先向服务端查询。</p>
 */
@ContentView(R.layout.stl_settle_detail_layout)
public class SettleDetailActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@InjectView(R.id.stl_settle_detail_amt_tv)
	private TextView amtTv;

	@InjectView(R.id.stl_settle_detail_status_tv)
	private TextView statusTv;

	@InjectView(R.id.stl_settle_detail_time_tv)
	private TextView timeTv;

	@InjectView(R.id.stl_settle_detail_count_tv)
	private TextView countTv;

	@InjectView(R.id.stl_settle_detail_fee_tv)
	private TextView feeTv;

	@InjectView(R.id.stl_settle_detail_account_tv)
	private TextView accountTv;

	@InjectView(R.id.stl_settle_detail_id_tv)
	private TextView idTv;

	@EventDelegate(delegateClass = View.OnClickListener.class, toEventController = ShowTxnListOnclickController.class)
	@InjectView(R.id.stl_settle_detail_txn_list_lay)
	private View txnListLay;

	public SettleOrder settleOrder;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("到账详情");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// 列表页放入的 JSON 可能是文字，也可能是字节
		Intent intent = getIntent();
		Object settleOrderJson = intent.getExtras() != null ? intent.getExtras().get("settleOrder") : null;
		if (settleOrderJson instanceof byte[]) {
			initView(JacksonSerializer.newPrettySerializer().deserialize(SettleOrder.class, (byte[]) settleOrderJson));
		} else if (settleOrderJson instanceof String) {
			initView(JacksonSerializer.newPrettySerializer().deserialize(SettleOrder.class, (String) settleOrderJson));
		} else if (StringUtil.isNotBlank(intent.getStringExtra("settleOrderId"))) {
			QuerySettleCondForm form = new QuerySettleCondForm();
			form.setSettleOrderId(intent.getStringExtra("settleOrderId"));
			ProcessDialogUtil.showDialog(this, "正在查询...");
			EventRequest request = generateSubmitRequest(this);
			request.open(QuerySettleAction.DOMAIN_NAME, QuerySettleAction.QUERY_SETTLE_LIST, EventRequest.Pattern.async);
			request.getSubmitData().put(QuerySettleAction.PARA_SETTLE_QUERY_FORM, form);
			request.callBack(new QuerySettleOrderCallbackImpl(this, form));
			request.submit();
		}
	}

	public void initView(SettleOrder settleOrder) {
		this.settleOrder = settleOrder;
		amtTv.setText(StringConvertor.convert2Currency(settleOrder.getSettleAmt()));
		statusTv.setText(SettleListAdapter.getStatusText(settleOrder.getSettleStatus()));
		timeTv.setText(StringUtil.nullAsEmpty(StringUtil.format("yyyy/MM/dd HH:mm:ss", settleOrder.getSettleTime())));
		countTv.setText((settleOrder.getTxnCount() != null ? settleOrder.getTxnCount() : 0) + "笔");
		feeTv.setText(settleOrder.getSettleFee() != null ? StringConvertor.convert2Currency(settleOrder.getSettleFee()) : "");
		accountTv.setText(StringUtil.nullAsEmpty(settleOrder.getSettleAccountNo()));
		idTv.setText(settleOrder.getSettleOrderId());
	}
}
