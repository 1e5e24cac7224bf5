/*
 * Fills the batch T0 settlement list from a query result and switches the activity between its
 * list, no-data and network-error views. A null usable-info value means no data, whatever the
 * record list holds. Otherwise the query form from the result gets the usable transaction ids. The
 * records then go into a new adapter on first load, or replace the existing adapter's contents.
 * Error hooks set the view and then defer to the base handler, and a network retry resends the
 * form given at construction.
 */
package me.andpay.apos.cfc.rts.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.ac.term.api.tpz.T0StlRecord;
import me.andpay.ac.term.api.tpz.UsableT0StlInfo;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.cfc.rts.adapter.T0StlAdapter;
import me.andpay.apos.cfc.rts.form.QueryT0StlCondForm;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.timobileframework.mvc.ModelAndView;

public class T0StlQueryCallbackImpl extends AfterProcessWithErrorHandler{
	
	
	public  T0StlActivity activity;
	
	/**是否是下拉刷新操作*/
	private boolean isRefresh;
	
	/**查询条件对象*/
	private QueryT0StlCondForm form;
	
	
	public T0StlQueryCallbackImpl(T0StlActivity tiActivity,QueryT0StlCondForm form,boolean isRefresh){
		super(tiActivity);
		this.form = form;
		this.isRefresh = isRefresh;
		this.activity = tiActivity;
	}
	
	@Override
	public void afterRequest(ModelAndView mv) {
		UsableT0StlInfo usableT0StlInfo = (UsableT0StlInfo) mv.getValue("t0StlUsableInfo");
		ArrayList<T0StlRecord> list = (ArrayList<T0StlRecord>) mv.getValue("t0StlResult");
		// The pull-down spinner is stopped only for refresh requests, before any result handling.
		if(isRefresh){
			activity.getRefresh_layout().stopRefresh();
		}
		
		if(usableT0StlInfo != null){
			QueryT0StlCondForm condForm = (QueryT0StlCondForm) mv.getValue("t0StlQueryForm");
			condForm.setTxnIds(usableT0StlInfo.getTxnIds());
			
			LinkedList<T0StlRecord> lists = new LinkedList<T0StlRecord>();
			lists.addAll(list);
			
			// The adapter is created or refilled while holding the activity's lock, so this update
			// does not interleave with other code that locks the activity.
			synchronized (activity) {
				if(activity.adapter == null){
					T0StlAdapter listAdapter = initAdapter(condForm, lists);
					activity.adapter = listAdapter;
					activity.refresh_layout.setAdapter(listAdapter);
				}else{
					activity.adapter.destory();
					activity.adapter.addValues(lists);
					activity.adapter.setQueryT0StlCondForm(condForm);
				}
				activity.adapter.notifyDataSetChanged();
				activity.showListView(usableT0StlInfo);
			}
		}else{
			synchronized (activity) {
				activity.showNoDataView();
			}
		}
	}
	
	private T0StlAdapter initAdapter(QueryT0StlCondForm form,LinkedList<T0StlRecord> list){
		return new T0StlAdapter(list, form, activity);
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
