/*
 * Handles the response of a transaction list query on the settlement transaction screen. It shows
 * the list or the no-data view according to the result, then creates the activity's list adapter
 * on the first response or refills the existing one under the activity's lock. After the update
 * the list scrolls back to the top. Errors switch to the no-data or network-error view, and a
 * retry reruns the query with the form given at construction.
 */
package me.andpay.apos.stl.callback.impl;

import java.util.LinkedList;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.stl.activity.StlTxnQueryActivity;
import me.andpay.apos.tqm.adapter.TxnListAdapter;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryTxnListAfterProcessHandler extends AfterProcessWithErrorHandler  {
	StlTxnQueryActivity activity;
	QueryConditionForm form;
	public QueryTxnListAfterProcessHandler(StlTxnQueryActivity activity,QueryConditionForm form) {
		super(activity);
		this.activity=activity;
		this.form=form;
		
	}

	
	public void afterRequest(ModelAndView _modelAndView) {
		
		LinkedList<PayTxnInfo> txnList = (LinkedList<PayTxnInfo>) _modelAndView.getValue("txnList");
		
		// This local form from the response goes to the adapter; the field keeps the constructor's
		// form for retries.
		QueryConditionForm form=(QueryConditionForm) _modelAndView.getValue("queryConditionForm");
		// An empty result shows the no-data view and calls destory on any existing adapter, then
		// still runs the adapter update below.
		if(txnList==null||txnList.size()==0){
			activity.showNoDataView();
			if (activity.getAdapter() != null) {
				activity.getAdapter().destory();
			}
		}else{
			activity.showListView();
		}
		
		// 对 activity 加锁后更新 Adapter

		synchronized (activity) {
			// The first response creates the adapter, attaches it to the refresh layout and stores
			// it on the activity; later responses reuse it.
			if (activity.getAdapter() == null) {

				TxnListAdapter adapter = initAdapter(form, txnList);
                activity.getRefresh_layout().setAdapter(adapter);
                activity.setAdapter(adapter);

			} else {

				activity.getAdapter().destory();
				activity.getAdapter().setForm(form);
				activity.getAdapter().addValues(txnList);
			}


            activity.getAdapter().notifyDataSetChanged();
            // The list scrolls back to its first row after each refill.
            activity.getTqm_txn_list_lv().setSelection(0);
		}

	}

	private TxnListAdapter initAdapter(QueryConditionForm form,
			LinkedList<PayTxnInfo> txnList) {

		return new TxnListAdapter(txnList, activity, activity.getDateStr(),form);
	}
	
	protected void processNetworkError(){
		   
		activity.showNetErrorView();
		super.processNetworkError();
   }
    protected void processBizException(Throwable throwable){
	   
    	activity.showNoDataView();
	 super.processBizException(throwable);
   }
    protected void processOtherError(Throwable throwable){
	   
    	activity.showNetErrorView();
	 super.processOtherError(throwable);
    }
	/**
	 * A retry shows the no-data view first, then reruns the batch query with the original form.
	 */
	protected void refreshAfterNetworkError(){
    	activity.showNoDataView();
    	activity.queryBatchTxn(form);
	}
	

}
