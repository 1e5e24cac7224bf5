/*
 * Displays the inventory list returned by a query in InventoryListActivity. afterRequest stores
 * the list on the activity. For a non-null result it creates the InvertoryAdapter with the
 * returned query form, or clears and refills an existing one, all under a lock on the activity. A
 * null result shows the empty view instead. An empty but non-null list still goes through the list
 * branch. Errors switch to the network-error or empty view, and a retry calls activity.queryAll.
 */
package me.andpay.apos.kam.callback.impl;

import java.util.LinkedList;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.Invertory;
import me.andpay.apos.kam.activity.InventoryListActivity;
import me.andpay.apos.kam.adapter.InvertoryAdapter;
import me.andpay.apos.kam.form.QueryInvetoryCondForm;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 库存列表回调
 * 
 *
 */
public class QueryInvetoryAferProcessHandler extends
        AfterProcessWithErrorHandler {

    private InventoryListActivity activity;

    public QueryInvetoryAferProcessHandler(InventoryListActivity activity) {
        super(activity);
        this.activity =  activity;
    }

	@Override
	public void afterRequest(ModelAndView mav) {
		LinkedList<Invertory> invertorys = (LinkedList<Invertory>)mav.getValue("invetorys");	
		// Assigned before the null check, so the activity's field becomes null when the result
		// holds no list.
		activity.invertorys = invertorys;
		// Only used when the adapter is first created; the refill branch does not pass it on.
		QueryInvetoryCondForm form = (QueryInvetoryCondForm)mav.getValue("queryInvetoryCondForm");		
		
		if(invertorys != null){
	          synchronized(activity){
	            if(activity.getAdapter() == null){
	              InvertoryAdapter adapter = initAdapter(invertorys,form);
	              activity.getRefresh_layout().setAdapter(adapter);
	              activity.setAdapter(adapter);
	            }else{
	            	activity.getAdapter().destory();
	            	activity.getAdapter().addValues(invertorys);
	            }
	            activity.getAdapter().notifyDataSetChanged();
	            // Shown inside the lock after notifyDataSetChanged, even when the list is empty.
	            activity.showListView();
	          }
		}else{
	          synchronized(activity){
	            // The empty view is shown without clearing the adapter, so it keeps its earlier
	            // rows.
	            activity.showNoDataView();
	          }
	        
		}
	}
	
    private InvertoryAdapter initAdapter(
            LinkedList<Invertory> invertorys, QueryInvetoryCondForm form) {
        return new InvertoryAdapter(invertorys,activity, form);
    }
    
    @Override
	protected void processNetworkError() {
		activity.showNetErrorView();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable e) {
		activity.showNoDataView();
		super.processBizException(e);
	}

	@Override
	public void processOtherError(Throwable e) {
		activity.showNetErrorView();
		super.processOtherError(e);
	}

	@Override
	protected void refreshAfterNetworkError() {
		activity.queryAll();
	}
}
