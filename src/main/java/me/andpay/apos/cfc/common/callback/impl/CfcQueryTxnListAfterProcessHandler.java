/*
 * Handles the first page of a gateway order query for the transaction fragment. An empty or
 * missing result shows the no-data view, and any other result shows the list view. The page then
 * goes into the fragment's adapter: one is built on first use and attached to the refresh layout,
 * otherwise the existing adapter is reused with the new request. The list then scrolls back to the
 * top. Business errors show no data, network and other errors show the network-error view, and a
 * retry re-runs the request given to the constructor.
 */
package me.andpay.apos.cfc.common.callback.impl;

import java.util.LinkedList;

import me.andpay.ac.term.api.gateway.GatewayOrderDetail;
import me.andpay.ac.term.api.gateway.GatewayOrderQueryRequest;
import me.andpay.apos.cfc.common.adapter.CfcOrderListAdapter;
import me.andpay.apos.cfc.common.fragment.CfcTxnQueryFragment;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.timobileframework.mvc.ModelAndView;

public class CfcQueryTxnListAfterProcessHandler extends
FragmentAfterProcessWithErrorHandler{

	private CfcTxnQueryFragment fragment;

	private GatewayOrderQueryRequest queryRequest;

	public CfcQueryTxnListAfterProcessHandler(CfcTxnQueryFragment fragment,
			 GatewayOrderQueryRequest queryRequest) {
		super(fragment);
		this.fragment = fragment;
		this.queryRequest = queryRequest;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		LinkedList<GatewayOrderDetail> orderList = (LinkedList<GatewayOrderDetail>) mv
				.getValue("cfcGatewayOrderList");
		// This request, read from the result, is the one handed to the adapter; the field set in
		// the constructor is used only for retrying.
		GatewayOrderQueryRequest queryRequest = (GatewayOrderQueryRequest) mv
				.getValue("cfcGatewayOrderRequest");
		if (orderList == null || orderList.size() == 0) {
			fragment.showNoDataView();
			if (fragment.getAdapter() != null) {
				fragment.getAdapter().destory();
			}
		} else {
			fragment.showListView();
		}
		// Locks on the fragment, the same monitor the load-more handler holds while appending, so
		// that a page replacement and an append do not interleave.
		synchronized (fragment) {
			if (fragment.getAdapter() == null) {
				CfcOrderListAdapter txnAdapter = this.initAdapter(queryRequest,
						orderList);
				fragment.getRefresh_layout().setAdapter(txnAdapter);
				fragment.setAdapter(txnAdapter);
			} else {
				fragment.getAdapter().destory();
				fragment.getAdapter().setRequest(queryRequest);
				fragment.getAdapter().addValues(orderList);
			}
			fragment.getAdapter().notifyDataSetChanged();
			fragment.getTqm_txn_list_lv().setSelection(0);
		}
	}

	/**
	 * 初始化adapter
	 * 
	 * @param queryRequest
	 * @param orderList
	 */
	private CfcOrderListAdapter initAdapter(
			GatewayOrderQueryRequest queryRequest,
			LinkedList<GatewayOrderDetail> orderList) {
		return new CfcOrderListAdapter(orderList, fragment.getActivity(), fragment.getDateStr(), queryRequest);
	}

	@Override
	protected void processNetworkError() {
		fragment.showNetErrorView();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable e) {
		fragment.showNoDataView();
		super.processBizException(e);
	}

	@Override
	public void processOtherError(Throwable e) {
		fragment.showNetErrorView(); 
		super.processOtherError(e);
	}

	
	@Override
	protected void refreshAfterNetworkError() {
		fragment.queryBatchTxn(queryRequest);
	}

}
