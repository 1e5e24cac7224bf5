/*
 * Handles the response of a repayment record query for RepaymentRecordFragment. Records under
 * vasTxnRecords are copied into a LinkedList and either fill a new RepaymentRecordAdapter attached
 * to the fragment's refresh layout or replace the contents of the existing one. An empty or
 * missing list shows the no-data view. Business errors show the no-data view and network or other
 * errors the network error view, both before the base handling. refreshAfterNetworkError repeats
 * the query with the fragment's cond.
 */
package me.andpay.apos.pmm.callback.impl;

import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.pmm.adapter.RepaymentRecordAdapter;
import me.andpay.apos.pmm.fragment.RepaymentRecordFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentRepaymentRecordAfterProcessHandler extends FragmentAfterProcessWithErrorHandler {

	private RepaymentRecordFragment fragment;
	
	public FragmentRepaymentRecordAfterProcessHandler(RepaymentRecordFragment fragment) {
		super(fragment);
		this.fragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterRequest(ModelAndView modelAndView) {

		List<VasTxnRecord> records = (List<VasTxnRecord>) modelAndView.getValue("vasTxnRecords");
		if(records != null && records.size() > 0){
			LinkedList<VasTxnRecord> vasTxnRecord = new LinkedList<VasTxnRecord>();
			vasTxnRecord.addAll(records);
            
			// Adapter creation and refilling run while holding the fragment's lock, the same lock
			// the update handler takes when it adds records.
			synchronized (fragment){
				if(fragment.adapter == null){
					RepaymentRecordAdapter adapter = initAdapter(vasTxnRecord);
					fragment.adapter = adapter;
					fragment.refresh_layout.setAdapter(adapter);
				}else{
					fragment.adapter.destory();
					fragment.adapter.addValues(vasTxnRecord);
				}
				fragment.adapter.notifyDataSetChanged();
				fragment.showListView();
			}
			
		}else{	
			synchronized (fragment){
				fragment.showNoDataView();
			}
		}
		
	}
	
	private RepaymentRecordAdapter initAdapter(LinkedList<VasTxnRecord> vasTxnRecord){
		RepaymentRecordAdapter adapter = new RepaymentRecordAdapter(fragment.getActivity(), vasTxnRecord);
		
		return adapter;
	}

	@Override
	protected void processNetworkError() {
		fragment.showNetErrorView();
		super.processNetworkError();
		
	}

	@Override
	protected void processBizException(Throwable exception) {
		fragment.showNoDataView();
		super.processBizException(exception);

	}

	@Override
	public void processOtherError(Throwable exception) {
		fragment.showNetErrorView();
		super.processOtherError(exception);
	
	}

	@Override
	protected void refreshAfterNetworkError() {
		fragment.queryRecords(fragment.cond);
		
	}

}
