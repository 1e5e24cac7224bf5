/*
 * Handles the result of a batch transaction query for TxnBatchQueryFragment by reading "txnList"
 * and "queryConditionForm" from the response and switching between the empty view and the list
 * view. On first use it builds the list adapter; after that it clears and refills the existing
 * one. Errors show the network-error view or the empty view before the base handling runs, and a
 * network retry reruns the query with the form this handler was created with.
 */
package me.andpay.apos.tqm.callback;

import java.util.LinkedList;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.adapter.TxnListAdapter;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 批量交易查询 callback回调
 */
public class FragmentQueryTxnListAfterProcessHandler extends
		FragmentAfterProcessWithErrorHandler {

	TxnBatchQueryFragment fragment;

	QueryConditionForm form;

	public FragmentQueryTxnListAfterProcessHandler(TxnBatchQueryFragment fragment,
			QueryConditionForm form) {
		super(fragment);
		this.fragment = fragment;
		this.form = form;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		LinkedList<PayTxnInfo> payTxnInfos = (LinkedList<PayTxnInfo>) mv
				.getValue("txnList");

		for (int i = 0; payTxnInfos != null && i < payTxnInfos.size(); i++) {
			PayTxnInfo info = payTxnInfos.get(i);

		}

		QueryConditionForm returnForm = (QueryConditionForm) mv
				.getValue("queryConditionForm");

		// A null or empty list shows the empty view and clears any existing adapter, and the
		// synchronized block below still runs.
		if(payTxnInfos==null||payTxnInfos.size()==0){
			fragment.showNoDataView();
			if(fragment.getAdapter()!=null){
				fragment.getAdapter().destory();
			}
		}else{
			fragment.showListView();
		}

		// Synchronized on the fragment so that creating or refilling the adapter does not
		// interleave with FragmentDataUpdateCallbackHandler, which locks the same object.
		synchronized (fragment) {
			if (fragment.getAdapter() == null) {
				TxnListAdapter adapter = initAdapter(returnForm, payTxnInfos);

				fragment.getRefresh_layout().setAdapter(adapter);
				fragment.setAdapter(adapter);
			} else {
				fragment.getAdapter().destory();
				fragment.getAdapter().setForm(returnForm);
				fragment.getAdapter().addValues(payTxnInfos);
			}
			fragment.getAdapter().notifyDataSetChanged();
			// Scrolls back to the first row because the list now holds a new result set.
			fragment.getTqm_txn_list_lv().setSelection(0);

		}
	}

	private TxnListAdapter initAdapter(QueryConditionForm form,
			LinkedList<PayTxnInfo> payTxnInfos) {
		TxnListAdapter adapter = new TxnListAdapter(payTxnInfos,
				fragment.getActivity(), fragment.getDateStr(), form);
		return adapter;
	}

	@Override
	protected void processNetworkError() {
		//显示网络错误页面
		fragment.showNetErrorView();
		super.processNetworkError();
	}
	@Override
	protected void processBizException(Throwable t) {
		fragment.showNoDataView();
		super.processBizException(t);
	}
	
	@Override
	public void processOtherError(Throwable t) {
		//显示网络错误页面
		fragment.showNetErrorView();
		super.processOtherError(t);
		
	}
	@Override
	protected void refreshAfterNetworkError() {
		fragment.queryBatchTxn(form);
	}
}
