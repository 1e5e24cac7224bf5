/*
 * Callback that merges one page of transactions, read from "txnList", into the fragment's existing
 * list adapter after a pull-to-refresh or a load-more request. The isRefresh flag fixed at
 * construction decides which spinner stops, the order and flag used to add rows, and which prompt
 * appears. Every path, whether success or error, first stops the matching spinner, and a network
 * retry calls loadMoreData with the same flag.
 */
package me.andpay.apos.tqm.callback;

import java.util.LinkedList;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.adapter.TxnListAdapter;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentDataUpdateCallbackHandler extends
		FragmentAfterProcessWithErrorHandler {
	private TxnListAdapter adapter;

	private boolean isRefresh;

	private TxnBatchQueryFragment refFragment;

	public FragmentDataUpdateCallbackHandler(
			TxnBatchQueryFragment fragment,boolean isRefresh) {
		super(fragment);
		// The adapter is captured once here, so it must already exist on the fragment when the
		// handler is built.
		adapter = fragment.getAdapter();
		this.isRefresh=isRefresh;
		this.refFragment=fragment;

	}

	@Override
	public void afterRequest(ModelAndView mv) {
		LinkedList<PayTxnInfo> payTxnInfos = (LinkedList<PayTxnInfo>) mv
				.getValue("txnList");

		stopListView();

		onLoad(payTxnInfos);

	}

	private void stopListView() {
		// 停止下拉刷新和加载更多
		if (isRefresh) {
			refFragment.getRefresh_layout().stopRefresh();
		} else {
			refFragment.getRefresh_layout().stopLoadMore();
		}
	}

	private void addDataByRefreshFlag(LinkedList<PayTxnInfo> payTxnInfos) {
		// On refresh the page is walked from last to first and each row is passed with true; on
		// load-more it is walked in order with false. For the page [a,b,c], a refresh adds c, b,
		// a.
		for (int i = 1; i <= payTxnInfos.size(); i++) {
			if (isRefresh) {
				adapter.addValue(payTxnInfos.get(payTxnInfos.size() - i), true);
			} else {
				adapter.addValue(payTxnInfos.get(i - 1), false);
			}
		}

	}

	private void onLoad(LinkedList<PayTxnInfo> payTxnInfos) {
		if (isRefresh) {
			showPrompt(payTxnInfos.size());
		} else {
			// An empty load-more page shows the no-more-data notice, while an empty refresh still
			// reports its count of zero.
			if (payTxnInfos.size() == 0) {
				showNoMoreData();
			}
		}
		if (payTxnInfos.size() > 0) {
			// Locks the same fragment monitor that the batch query handler holds while it replaces
			// the adapter data.
			synchronized (refFragment) {
				addDataByRefreshFlag(payTxnInfos);
				adapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void processNetworkError() {
		stopListView();
		showError();
	}
	@Override
	protected void processBizException(Throwable t) {
		stopListView();
		super.processBizException(t);
	}

	@Override
	protected void processOtherError(Throwable t) {
		stopListView();
		super.processOtherError(t);
	}
	@Override
	protected void refreshAfterNetworkError(){
		refFragment.loadMoreData(isRefresh);
	}
}
