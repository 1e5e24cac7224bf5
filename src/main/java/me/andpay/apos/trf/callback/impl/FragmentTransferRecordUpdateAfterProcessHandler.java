/*
 * Handles the results of refresh and load-more requests on the transfer record list; isRefresh,
 * fixed at construction, picks which. Every outcome first stops the matching refresh or load-more
 * indicator. Received records are then added to the adapter the fragment held when this handler
 * was built, at the top for a refresh and at the end otherwise. A refresh always reports how many
 * records arrived, and an empty load-more reports that there is no more data.
 */
package me.andpay.apos.trf.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.trf.adapter.TransferRecordAdapter;
import me.andpay.apos.trf.fragment.TransferRecordFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentTransferRecordUpdateAfterProcessHandler extends
		FragmentAfterProcessWithErrorHandler {

	private TransferRecordFragment recordFragment;

	private TransferRecordAdapter adapter;

	private boolean isRefresh;

	public FragmentTransferRecordUpdateAfterProcessHandler(
			TransferRecordFragment fragment, boolean isRefresh) {
		super(fragment);
		// The adapter is read once here, so the fragment must already have its adapter when this
		// handler is created.
		this.adapter = fragment.getAdapter();
		this.isRefresh = isRefresh;
		this.recordFragment = fragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterRequest(ModelAndView mv) {
		ArrayList<VasTxnRecord> vasTxnRecordList = (ArrayList<VasTxnRecord>) mv
				.getValue("vasTxnRecords");
		LinkedList<VasTxnRecord> linkedList = new LinkedList<VasTxnRecord>();
		linkedList.addAll(vasTxnRecordList);
		stopListView();
		onLoad(linkedList);
	}

	private void stopListView() {
		if (isRefresh) {
			recordFragment.getRefresh_layout().stopRefresh();
		} else {
			recordFragment.getRefresh_layout().stopLoadMore();
		}
	}

	private void addDataByRefreshFlag(LinkedList<VasTxnRecord> linkedList){
		// refreshed records are prepended in reverse order, loaded ones appended in order
		for(int i=1; i<=linkedList.size(); i++){
			if (isRefresh) {
				adapter.addValue(linkedList.get(linkedList.size()-i), isRefresh);
			} else {
				adapter.addValue(linkedList.get(i-1), isRefresh);
			}
		}
	}
	private void onLoad(LinkedList<VasTxnRecord> newDataList) {
		if (isRefresh) {
			this.showPrompt(newDataList.size());
		} else if (newDataList.size() == 0) {
			this.showNoMoreData();
		}
		// Nothing is added or redrawn for an empty result, though the prompt or no-more-data
		// notice above has already been shown.
		if (newDataList.size() > 0) {
			// Same fragment lock as the first-load handler, so these additions cannot interleave
			// with a full replacement.
			synchronized (recordFragment) {
				addDataByRefreshFlag(newDataList);
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void processNetworkError() {
		stopListView();
		this.showError();
	}

	@Override
	protected void processBizException(Throwable exception) {
		stopListView();
		super.processBizException(exception);
	}

	@Override
	protected void processOtherError(Throwable exception) {
		stopListView();
		super.processOtherError(exception);
	}

	@Override
	protected void refreshAfterNetworkError() {
		// Retries the same kind of load, refresh or load-more, that failed.
		recordFragment.loadMoreData(isRefresh);
	}
}
