/*
 * Fills the single-transaction T0 settlement list from a query result and switches the activity
 * between its list, no-data and network-error views. A null or empty transaction list shows the
 * no-data view. Otherwise the records are copied into a LinkedList with the result's query form
 * attached. They are either wrapped in a new adapter on first load or replace the existing
 * adapter's contents. Error hooks set the view and defer to the base handler, and a network retry
 * resends the form given at construction.
 */
package me.andpay.apos.cfc.rts.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.apos.cfc.rts.adapter.T0StlSingleAdater;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.timobileframework.mvc.ModelAndView;

public class T0StlSingleQueryCallbackImpl extends AfterProcessWithErrorHandler{
	
	public  T0StlSingleActivity activity;
	/**是否是下拉刷新操作*/
	private boolean isRefresh;
	
	/**查询条件对象*/
	private QueryT0StlCondForm form;

	public T0StlSingleQueryCallbackImpl(T0StlSingleActivity tiActivity,QueryT0StlCondForm form,boolean isRefresh){
		super(tiActivity);
		this.form = form;
		this.isRefresh = isRefresh;
		this.activity = tiActivity;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		ArrayList<TxnRecord> list = (ArrayList<TxnRecord>) mv.getValue("t0TxnResult");
		if(isRefresh) {
			activity.getRefresh_layout().stopRefresh();
		}
		if(list != null && list.size() > 0){
			
			QueryT0StlCondForm condForm = (QueryT0StlCondForm) mv.getValue("t0StlQueryForm");
			LinkedList<TxnRecord> lists = new LinkedList<TxnRecord>();
			lists.addAll(list);
			
			synchronized (activity) {
				if(activity.adapter == null){
					T0StlSingleAdater listAdapter = initAdapter(condForm, lists);
					activity.adapter = listAdapter;
					activity.refresh_layout.setAdapter(listAdapter);
				}else{
					// An existing adapter is cleared with destory and refilled, so the same
					// adapter instance stays set on the list view.
					activity.adapter.destory();
					activity.adapter.addValues(lists);
					activity.adapter.setQueryT0StlCondForm(condForm);
				}
				activity.adapter.notifyDataSetChanged();
				activity.showListView();
			}
		}else{
			synchronized (activity) {
				activity.showNoDataView();
			}
		}
	}
	
	private T0StlSingleAdater initAdapter(QueryT0StlCondForm form,LinkedList<TxnRecord> list){
		return new T0StlSingleAdater(list, form, activity);
	}


	@Override
	protected void processNetworkError() {
		activity.showNetErrorView();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable error) {
		activity.showNoDataView();
		super.processBizException(error);
	}

	@Override
	public void processOtherError(Throwable error) {
		activity.showNetErrorView();
		super.processOtherError(error);
	}
	
	@Override
	protected void refreshAfterNetworkError() {
		activity.sendQueryT0StlForm(form);
	}
}
