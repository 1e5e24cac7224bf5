package me.andpay.apos.tqm.callback.impl;

import java.util.LinkedList;

import me.andpay.apos.R;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.util.ResourceUtil;
import me.andpay.apos.tqm.adapter.TxnTimeListAdapter;
import me.andpay.apos.tqm.callback.QueryTxnCallback;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.apos.tqm.model.TermTxnRecordClient;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 交易查询（按时间）列表的回调
 * <p>普通查询整表替换；loadMore 为 true 时是下拉刷新或上拉加载的结果。</p>
 */
@CallBackHandler
public class QueryTxnCallbackImpl implements QueryTxnCallback {

	private TxnBatchQueryFragment fragment;

	private boolean isRefresh;

	private boolean loadMore;

	public QueryTxnCallbackImpl(TxnBatchQueryFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	public QueryTxnCallbackImpl(TxnBatchQueryFragment fragment, boolean isRefresh, boolean loadMore) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
		this.loadMore = loadMore;
	}

	@Override
	public void queryTimeTxnSuccess(LinkedList<TermTxnRecordClient> list) {
		if (loadMore) {
			stopListView();
			if (!isRefresh) {
				onLoad(list);
				return;
			}
		}
		if (CollectionUtil.isEmpty(list)) {
			// 筛选后无数据与全部无数据的提示不同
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
				TxnTimeListAdapter adapter = new TxnTimeListAdapter(list, fragment.getActivity(), fragment.getDateStr());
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
	public void queryTimeTxnFailed() {
		if (loadMore) {
			stopListView();
			return;
		}
		fragment.showNoDataView();
	}

	@Override
	public void networkError() {
		if (loadMore) {
			stopListView();
			if (ActivityUtil.isActive(fragment)) {
				ToastTools.topToast(fragment.getActivity(),
						ResourceUtil.getString(fragment.getActivity(), R.string.com_net_error_str), 45, 0);
			}
			return;
		}
		fragment.showNetErrorView();
	}

	private void onLoad(LinkedList<TermTxnRecordClient> list) {
		if (list.size() == 0) {
			// 到底
			if (ActivityUtil.isActive(fragment)) {
				Object month = fragment.getAppContext().getAttribute("txn_field_month");
				fragment.setNoLoadMoreText(StringUtil.formatString("最多展示近%1$s个月的交易记录",
						month != null ? month : 3));
			}
			return;
		}
		synchronized (fragment) {
			for (TermTxnRecordClient client : list) {
				fragment.getAdapter().addValue(client, false);
			}
			fragment.getAdapter().notifyDataSetChanged();
		}
	}

	private void stopListView() {
		if (isRefresh) {
			fragment.getRefresh_layout().stopRefresh();
		} else {
			fragment.getRefresh_layout().stopLoadMore();
		}
	}
}
