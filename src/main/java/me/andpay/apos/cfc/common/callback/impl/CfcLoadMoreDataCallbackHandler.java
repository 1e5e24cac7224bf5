/*
 * Finishes a pull-to-refresh or load-more request on the transaction list; which one is fixed by
 * isRefresh at construction. Every outcome first stops the matching indicator on the refresh
 * layout. Successful pages are added to the fragment's adapter while holding a lock on the
 * fragment, the same monitor CfcQueryTxnListAfterProcessHandler holds when it replaces the
 * adapter's content.
 */
package me.andpay.apos.cfc.common.callback.impl;

import java.util.LinkedList;

import me.andpay.ac.term.api.gateway.GatewayOrderDetail;
import me.andpay.apos.cfc.common.adapter.CfcOrderListAdapter;
import me.andpay.apos.cfc.common.fragment.CfcTxnQueryFragment;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.timobileframework.mvc.ModelAndView;

public class CfcLoadMoreDataCallbackHandler extends
		FragmentAfterProcessWithErrorHandler {

	private CfcOrderListAdapter adapter;
	private CfcTxnQueryFragment refFragment ;
	/**
	 * True for pull-to-refresh and false for load-more. It selects the indicator to stop, the
	 * insertion order and the prompt.
	 */
	private boolean isRefresh ;
	
	
	public CfcLoadMoreDataCallbackHandler(CfcTxnQueryFragment fragment,
			boolean isRefresh) {
		super(fragment);
		this.adapter = fragment.getAdapter() ;
		this.isRefresh = isRefresh ;
		this.refFragment = fragment ;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		LinkedList<GatewayOrderDetail> orderList = (LinkedList<GatewayOrderDetail>) mv.getValue("cfcGatewayOrderList");
	
		stopListView();
		
		onLoad(orderList) ;
	}

	private void stopListView() {
		if (isRefresh) {
			refFragment.getRefresh_layout().stopRefresh();
		} else {
			refFragment.getRefresh_layout().stopLoadMore();
		}
	}

	private void addDataByRefreshFlag(LinkedList<GatewayOrderDetail> orderList) {
		// A refresh walks the page from last to first with flag true; a load-more walks it from
		// first to last with flag false. For the page [A, B, C], a refresh adds C, B, A and a
		// load-more adds A, B, C.
		for (int i = 1; i <= orderList.size(); i++) {
			if (isRefresh) {
				this.adapter.addValue(orderList.get(orderList.size() - i), true);
			} else {
				this.adapter.addValue(orderList.get(i - 1), false);
			}
		}
	}

	private void onLoad(LinkedList<GatewayOrderDetail> orderList) {
		// A refresh always reports the count, even zero; a load-more shows a message only when the
		// page is empty.
		if (isRefresh) {
			showPrompt(orderList.size());
		} else if (orderList.size() == 0) {
			showNoMoreData();
		}
		if (orderList.size() > 0) {
			synchronized (refFragment) {
				addDataByRefreshFlag(orderList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void processNetworkError() {
		// Unlike the other error paths, this one does not call the base method and shows its own
		// error instead.
		stopListView() ;
		showError() ;
	}

	@Override
	protected void processBizException(Throwable e) {
		stopListView();
		super.processBizException(e);
	}

	@Override
	protected void processOtherError(Throwable e) {
		stopListView() ;
		super.processOtherError(e);
	}
	
	
	@Override
	protected void refreshAfterNetworkError() {
		// Retrying repeats the same kind of request, refresh or load-more.
		refFragment.loadMoreData(isRefresh) ; 
	}

}
