/*
 * Receives the result of a settlement-record query and merges it into the list adapter of the
 * T0StlActivity that asked for it. afterRequest copies the "t0StlResult" list, stops the
 * pull-to-refresh or load-more spinner, then onLoad shows a prompt or a no-more-data notice and
 * adds the records under a lock on the activity. Each error path stops the same spinner before the
 * superclass handles the error.
 */
package me.andpay.apos.cfc.rts.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.ac.term.api.tpz.T0StlRecord;
import me.andpay.apos.cfc.rts.activity.T0StlActivity;
import me.andpay.apos.cfc.rts.adapter.T0StlAdapter;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.timobileframework.mvc.ModelAndView;

public class T0StlTxnUpdateCallbackHandler extends AfterProcessWithErrorHandler {
	
	private T0StlAdapter adapter;
	
	private T0StlActivity refActivty;
	
	/**
	 * Fixed per handler instance: true when the query came from a top refresh, false when it came
	 * from loading more at the bottom.
	 */
	private boolean isRefresh;//是否刷新
	
	public T0StlTxnUpdateCallbackHandler(T0StlActivity activity,boolean isRefresh) {
		super(activity);
		this.adapter = activity.getAdapter();
		this.isRefresh = isRefresh;
		this.refActivty = activity;
	}
	
	@SuppressWarnings("unchecked")
	public void afterRequest(ModelAndView mav) {
		ArrayList<T0StlRecord> list = (ArrayList<T0StlRecord>)mav.getValue("t0StlResult");
		LinkedList<T0StlRecord> datas = new LinkedList<T0StlRecord>();
		datas.addAll(list);
		stopListView();
		onLoad(datas);
	}
	
	private void stopListView() {
		if (isRefresh) {
			refActivty.getRefresh_layout().stopRefresh();
		} else {
			refActivty.getRefresh_layout().stopLoadMore();
		}
	}
	
	private void addDataByRefreshFlag(LinkedList<T0StlRecord> datas) {
		// For records [a, b, c], a refresh adds c, b, a in that order, each with the flag true. A
		// load-more adds a, b, c with the flag false.
		for(int i=1;i<=datas.size(); i++) {
			if(isRefresh) {//向上刷新
				adapter.addValue(datas.get(datas.size() - i),true);
			}else {//向下刷新
				adapter.addValue(datas.get(i - 1),false);
			}
		}
	}
	
	private void onLoad(LinkedList<T0StlRecord> datas) {
		// A refresh always prompts with the count, even when it is zero. Only a load-more that
		// returns nothing shows the no-more-data notice.
		if (isRefresh) {
			showPrompt(datas.size());
		} else if(datas.size() == 0){
			showNoMoreData();
		}
		if (datas.size() > 0) {
			// The adapter is changed and notified while holding the activity's monitor, so other
			// code that synchronizes on the same activity does not see a half-added batch.
			synchronized (refActivty) {
				addDataByRefreshFlag(datas);
				adapter.notifyDataSetChanged();
			}
		}
	}
	
	public void processNetworkError(){
		stopListView();
		super.showError();
	}
	
	@Override
	protected void processBizException(Throwable throwable) {
		stopListView();
		super.processBizException(throwable);
	}

	@Override
	protected void processOtherError(Throwable throwable) {
		stopListView();
		super.processOtherError(throwable);
	}

}
