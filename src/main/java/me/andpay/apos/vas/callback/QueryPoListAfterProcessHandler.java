/*
 * Applies the result of a purchase-order list query to the order list screen, and sets the screen
 * state for each kind of failure before the base handler's own handling runs. The orders are read
 * from the "poList" value. A non-empty list shows the list view, and a null or empty list shows
 * the no-data view. The adapter is created on first use and attached to the refresh layout, and
 * later results reuse and refill it.
 */
package me.andpay.apos.vas.callback;

import java.util.LinkedList;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.PurchaseOrderInfo;
import me.andpay.apos.vas.activity.PurchaseOrderListActivity;
import me.andpay.apos.vas.adapter.PurchaseOrderListAdapter;
import me.andpay.timobileframework.mvc.ModelAndView;

public class QueryPoListAfterProcessHandler  extends AfterProcessWithErrorHandler{

	private PurchaseOrderListActivity activity;
	
	public QueryPoListAfterProcessHandler(PurchaseOrderListActivity activity) {
		super(activity);
		this.activity=activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterRequest(ModelAndView modelAndView) {
		if(activity.getAdapter()!=null){
			activity.getAdapter().destory();
		}

		LinkedList<PurchaseOrderInfo> value= (LinkedList<PurchaseOrderInfo>) 
				modelAndView.getValue("poList");
		if(value != null && value.size()!=0){
			this.activity.showListView();
		}else{
			this.activity.showNoDataView();
		}
		
		// Locks on the activity while the adapter is created or reused, so two results handled at
		// once cannot both install or both refill it.
		synchronized (activity) {
			PurchaseOrderListAdapter adapter;
			if(this.activity.getAdapter()==null){
				adapter = initAdapter(value);
				this.activity.getRefresh_layout().setAdapter(adapter);
				this.activity.setAdapter(adapter);
			}else{
				adapter=this.activity.getAdapter();
				adapter.destory();
				this.activity.getAdapter().addValues(value);
			}

			adapter.notifyDataSetChanged();
			// Each refresh scrolls the list back to the top.
			activity.getListView().setSelection(0);
		}
	}
	
	/**
	 * 创建列表适配器并填入订单数据
	 * @param value
	 */
	private PurchaseOrderListAdapter initAdapter(LinkedList<PurchaseOrderInfo> value){
		PurchaseOrderListAdapter adapter = new PurchaseOrderListAdapter(this.activity);
		adapter.addValues(value);
		return adapter;
	}

	@Override
	protected void processNetworkError() {
		this.activity.showNetErrorView();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable throwable) {
		// A business error shows the no-data view, while network and other errors show the
		// network-error view.
		this.activity.showNoDataView();
		super.processBizException(throwable);
	}

	@Override
	protected void processOtherError(Throwable throwable) {
		this.activity.showNetErrorView();
		super.processOtherError(throwable);
	}
	
	

	/**
	 * Retrying after a network error shows the no-data view and then runs the order list query
	 * again.
	 */
	@Override
	protected void refreshAfterNetworkError() {
		activity.showNoDataView();
		activity.queryPoList();
	}
	
	
}
