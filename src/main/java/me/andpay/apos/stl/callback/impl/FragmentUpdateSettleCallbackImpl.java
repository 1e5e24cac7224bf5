/*
 * Handles the response of a pull-to-refresh or load-more on the settlement list fragment, chosen
 * by the flag given at construction. It first stops the matching loading indicator, then adds the
 * returned orders to the fragment's existing adapter under the fragment's lock. After a refresh it
 * prompts with the number of rows received; an empty load-more reports that no more data exists.
 * Each error path also stops the indicator.
 */
package me.andpay.apos.stl.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.stl.fragment.StlTxnQueryFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentUpdateSettleCallbackImpl  extends FragmentAfterProcessWithErrorHandler {
	public StlTxnQueryFragment fragment;
    /**
     * True for a pull-to-refresh, false for a load-more; it picks the indicator to stop, the
     * prompt and the row order.
     */
    private boolean refresh;
	public FragmentUpdateSettleCallbackImpl(StlTxnQueryFragment fragment,boolean refresh) {
		super(fragment);
		this.fragment=fragment;
		this.refresh=refresh;
	}

    @Override
	public void afterRequest(ModelAndView _modelAndView) {
    	
		ArrayList<SettleOrder> settles = (ArrayList<SettleOrder>) _modelAndView
				.getValue("settleResult");
		LinkedList<SettleOrder> settleList = new LinkedList<SettleOrder>();
		settleList.addAll(settles);
		 stopListView();
		 onLoad(settleList);
         
	}
    private void stopListView(){
    	if (refresh) {
			fragment.refresh_layout.stopRefresh();
		} else {
			fragment.refresh_layout.stopLoadMore();
		}
    }
	private void onLoad(LinkedList<SettleOrder> settleList) {
		if (refresh) {
			showPrompt(settleList.size());
		} else {

			// Only a load-more reports an empty result; a refresh prompts with the count, even
			// zero.
			if (settleList.size() == 0) {
				showNoMoreData();
			}
		}
		// 更新List值
		if (settleList.size() > 0) {
			synchronized (fragment) {
				addDataByRefreshFlag(settleList);
				fragment.settleListAdapter.notifyDataSetChanged();
			}
		}
	}

	private void addDataByRefreshFlag(LinkedList<SettleOrder> settleList) {
		// Example: orders [a, b, c] on refresh are added as c, b, a with flag true; on load-more
		// as a, b, c with flag false.
		for (int i = 1; i <= settleList.size(); i++) {
			if (refresh) {
				fragment.settleListAdapter.addValue(settleList
						.get(settleList.size() - i), true);
			} else {
				fragment.settleListAdapter.addValue(settleList
						.get(i - 1), false);
			}
		}
	}
	/**
	 * A network error stops the indicator and shows the error without calling the base handler.
	 */
	@Override
	   public void processNetworkError(){
		   
		   	stopListView();
			showError();
		   
	   }
	    protected void processBizException(Throwable throwable){
		   
	    	stopListView();
		  super.processBizException(throwable);
	   }
	    protected  void processOtherError(Throwable throwable){
	    	
		 	stopListView();
			super.processOtherError(throwable);
	    } 
		protected void refreshAfterNetworkError(){
	    	
		 	// A retry reloads in the same refresh or load-more mode.
		 	fragment.loadMoreData(refresh);
		}
	

}
