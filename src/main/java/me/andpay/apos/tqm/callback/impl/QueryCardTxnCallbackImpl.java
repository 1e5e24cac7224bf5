package me.andpay.apos.tqm.callback.impl;

import java.util.LinkedList;

import me.andpay.ac.term.api.txn.data.TxnCardStatsRecord;
import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tqm.adapter.TxnCardListAdapter;
import me.andpay.apos.tqm.callback.QueryTxnBankCallback;
import me.andpay.apos.tqm.fragment.TxnBatchCardQueryFragment;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 按卡查询交易列表的回调，结果整表替换
 * <p>isRefresh 为 true 时是下拉刷新发起的查询，回来后收起刷新并清掉页面上的刷新标记。</p>
 */
@CallBackHandler
public class QueryCardTxnCallbackImpl implements QueryTxnBankCallback {

	private TxnBatchCardQueryFragment fragment;

	private boolean isRefresh;

	public QueryCardTxnCallbackImpl(TxnBatchCardQueryFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void queryTxnBankSuccess(LinkedList<TxnCardStatsRecord> list) {
		stopRefresh();
		if (CollectionUtil.isEmpty(list)) {
			if (fragment.isFromScreen) {
				fragment.showScreenNoDataView();
			} else {
				fragment.showNoDataView();
			}
			if (fragment.getAdapter() != null) {
				fragment.getAdapter().destory();
			}
			return;
		}
		fragment.showListView();
		synchronized (fragment) {
			if (fragment.getAdapter() == null) {
				TxnCardListAdapter adapter = new TxnCardListAdapter(list, fragment.getActivity(), fragment.getDateStr());
				fragment.getRefresh_layout().setAdapter(adapter);
				fragment.setAdapter(adapter);
			} else {
				fragment.getAdapter().destory();
				fragment.getAdapter().addValues(list);
			}
			fragment.getAdapter().notifyDataSetChanged();
			fragment.getTqm_txn_list_lv().setSelection(0);
		}
	}

	@Override
	public void queryTxnBankFailed() {
		stopRefresh();
		fragment.showNoDataView();
	}

	@Override
	public void networkError() {
		stopRefresh();
		if (isRefresh) {
			if (ActivityUtil.isActive(fragment)) {
				ToastTools.topToast(fragment.getActivity(),
						ResourceUtil.getString(fragment.getActivity(), R.string.com_net_error_str), 45, 0);
			}
			return;
		}
		fragment.showNetErrorView();
	}

	private void stopRefresh() {
		if (isRefresh) {
			fragment.isRefresh = false;
			fragment.getRefresh_layout().stopRefresh();
		}
	}
}
