/*
 * Adds pull-to-refresh or load-more results to the single-transaction list, using isRefresh to
 * choose both which spinner to stop and how records are added. Each record is added to the adapter
 * and marked selected. A refresh shows a count prompt, and a load-more that returns nothing shows
 * a no-more-data notice. Error hooks stop the spinner first, and a network retry reloads with the
 * same flag.
 */
package me.andpay.apos.cfc.rts.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.cfc.rts.activity.T0StlSingleActivity;
import me.andpay.apos.cfc.rts.adapter.T0StlSingleAdater;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.timobileframework.mvc.ModelAndView;

public class T0StlSingleTxnUpdateCallbackHandler extends AfterProcessWithErrorHandler {

	private T0StlSingleAdater adapter;
	
	private boolean isRefresh;
	
	private T0StlSingleActivity refActivty;
	
	public T0StlSingleTxnUpdateCallbackHandler(T0StlSingleActivity tiActivity,boolean isRefresh) {
		super(tiActivity);
		// The adapter is captured here, so records go to the activity's adapter as it was when
		// this handler was built.
		adapter = tiActivity.getAdapter();
		this.isRefresh = isRefresh;
		refActivty = tiActivity;
	}

	@Override
	public void afterRequest(ModelAndView mv){
		ArrayList<TxnRecord> list = (ArrayList<TxnRecord>) mv.getValue("t0TxnResult");
		LinkedList<TxnRecord> lists = new LinkedList<TxnRecord>();
		lists.addAll(list);
		stopListView();
		onLoad(lists);
	}
	
	private void stopListView(){
		if(isRefresh){
			refActivty.getRefresh_layout().stopRefresh();
		}else{
			refActivty.getRefresh_layout().stopLoadMore();
		}
	}
	
	private void addDataByRefreshFlag(LinkedList<TxnRecord> list){
		// Refresh walks the records last to first with flag true, while load-more walks them first
		// to last with flag false, e.g. [a, b, c] is added as c, b, a or as a, b, c.
		for (int j = 1; j <= list.size(); j++) {
			if(isRefresh){
				adapter.addValue(list.get(list.size() - j),true);
				adapter.addItemSelected(list.get(list.size() - j));
			}else{
				adapter.addValue(list.get(j-1),false);
				adapter.addItemSelected(list.get(j-1));
			}
		}
	}

	private void onLoad(LinkedList<TxnRecord> list) {
		if(isRefresh){
			showPrompt(list.size());
		}else{
			if(list.size() == 0){
				showNoMoreData();
			}
		}
		
		if(list.size() > 0){
			synchronized (refActivty) {
				addDataByRefreshFlag(list);
				refActivty.showViews();
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void processNetworkError() {
		stopListView();
		showError();
	}

	@Override
	protected void processBizException(Throwable error) {
		stopListView();
		super.processBizException(error);
	}

	@Override
	protected void processOtherError(Throwable error) {
		stopListView();
		super.processOtherError(error);
	}

	@Override
	protected void refreshAfterNetworkError() {
		refActivty.loadMoreData(isRefresh);
	}
	
	

}
