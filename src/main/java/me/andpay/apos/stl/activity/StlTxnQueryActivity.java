package me.andpay.apos.stl.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PullToRefreshLayout;
import me.andpay.apos.cmview.TiSectionListView;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.stl.callback.impl.QueryTxnListAfterProcessHandler;
import me.andpay.apos.stl.event.StlTxnItemClickController;
import me.andpay.apos.stl.event.StlTxnRefreshController;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.apos.tqm.adapter.TxnListAdapter;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectResource;
import roboguice.inject.InjectView;

/**
 * 一笔结算单包含的交易，由结算详情带 "settleOrderId" 打开
 */
@ContentView(R.layout.stl_txn_list_layout)
public class StlTxnQueryActivity extends AposBaseActivity {

	@InjectView(R.id.com_titlebar)
	private TiTitleBar titleBar;

	@EventDelegate(delegateClass = PullToRefreshLayout.IOperationListener.class, toEventController = StlTxnRefreshController.class)
	@InjectView(R.id.pull_container)
	private PullToRefreshLayout refresh_layout;

	@EventDelegate(delegateClass = AdapterView.OnItemClickListener.class, toEventController = StlTxnItemClickController.class)
	@InjectView(R.id.list_view)
	private TiSectionListView tqm_txn_list_lv;

	@InjectView(R.id.com_list_layout)
	private View com_list_view;

	@InjectView(R.id.com_no_data_layout)
	private View com_no_data_layout;

	@InjectView(R.id.com_net_error_layout)
	private View com_net_error_layout;

	@InjectView(R.id.com_progressing_layout)
	private View com_progress_layout;

	@InjectResource(R.string.com_time_str)
	private String dateStr;

	private TxnListAdapter adapter;

	@Override
	protected void doCreate(Bundle savedInstanceState) {
		super.doCreate(savedInstanceState);
		titleBar.setTitle("到账交易");
		titleBar.setLeftOperationBack("返回", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tqm_txn_list_lv.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.section_layout, tqm_txn_list_lv, false));
		refresh_layout.initView();

		QueryConditionForm form = new QueryConditionForm();
		form.setSettleOrderId(getIntent().getStringExtra("settleOrderId"));
		queryBatchTxn(form);
	}

	public void queryBatchTxn(QueryConditionForm form) {
		form.setMaxTxnId(null);
		form.setMinTxnId(null);
		EventRequest request = generateSubmitRequest(this);
		request.open(TqmProvider.TQM_DOMAIN_QUERY, TqmProvider.TQM_ACTION_QUERY_GETTXNLIST, EventRequest.Pattern.async);
		request.getSubmitData().put("queryConditionForm", form);
		request.callBack(new QueryTxnListAfterProcessHandler(this, form));
		request.submit();
		showProgressView();
	}

	/**
	 * 下拉取比列表中最新的更新的交易，上拉取比最早的更早的交易
	 */
	public void loadMoreData(final boolean isRefresh) {
		if (adapter == null || adapter.getCount() == 0) {
			stopListView(isRefresh);
			return;
		}
		QueryConditionForm form = adapter.getCondition();
		if (isRefresh) {
			form.setMaxTxnId(null);
			form.setMinTxnId(adapter.getMaxTxnId());
		} else {
			form.setMinTxnId(null);
			form.setMaxTxnId(adapter.getMinTxnId());
		}
		EventRequest request = generateSubmitRequest(this);
		request.open(TqmProvider.TQM_DOMAIN_QUERY, TqmProvider.TQM_ACTION_QUERY_GETTXNLIST, EventRequest.Pattern.async);
		request.getSubmitData().put("queryConditionForm", form);
		request.callBack(new AfterProcessWithErrorHandler(this) {
			@Override
			public void afterRequest(ModelAndView mv) {
				stopListView(isRefresh);
				LinkedList<PayTxnInfo> txnList = (LinkedList<PayTxnInfo>) mv.getValue("txnList");
				for (int i = 1; i <= txnList.size(); i++) {
					if (isRefresh) {
						adapter.addValue(txnList.get(txnList.size() - i), true);
					} else {
						adapter.addValue(txnList.get(i - 1), false);
					}
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			protected void processNetworkError() {
				stopListView(isRefresh);
				super.processNetworkError();
			}

			@Override
			protected void processBizException(Throwable throwable) {
				stopListView(isRefresh);
				super.processBizException(throwable);
			}

			@Override
			protected void processOtherError(Throwable throwable) {
				stopListView(isRefresh);
				super.processOtherError(throwable);
			}
		});
		request.submit();
	}

	private void stopListView(boolean isRefresh) {
		if (isRefresh) {
			refresh_layout.stopRefresh();
		} else {
			refresh_layout.stopLoadMore();
		}
	}

	public void showListView() {
		com_list_view.setVisibility(View.VISIBLE);
		com_progress_layout.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.GONE);
	}

	public void showProgressView() {
		com_list_view.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.VISIBLE);
		com_no_data_layout.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.GONE);
	}

	public void showNoDataView() {
		com_list_view.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.VISIBLE);
		com_net_error_layout.setVisibility(View.GONE);
	}

	public void showNetErrorView() {
		com_list_view.setVisibility(View.GONE);
		com_progress_layout.setVisibility(View.GONE);
		com_no_data_layout.setVisibility(View.GONE);
		com_net_error_layout.setVisibility(View.VISIBLE);
	}

	public TxnListAdapter getAdapter() {
		return adapter;
	}

	public void setAdapter(TxnListAdapter adapter) {
		this.adapter = adapter;
	}

	public PullToRefreshLayout getRefresh_layout() {
		return refresh_layout;
	}

	public ListView getTqm_txn_list_lv() {
		return tqm_txn_list_lv;
	}

	public String getDateStr() {
		return dateStr;
	}
}
