/*
 * Handles the response of a pull-to-refresh or load-more request on RepaymentRecordFragment,
 * chosen by isRefresh. It stops the matching indicator on the refresh layout, then adds the
 * returned records to the adapter. That adapter is read from the fragment at construction, so it
 * must already exist when this handler is created.
 */
package me.andpay.apos.pmm.callback.impl;

import java.util.ArrayList;
import java.util.LinkedList;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.pmm.adapter.RepaymentRecordAdapter;
import me.andpay.apos.pmm.fragment.RepaymentRecordFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentRepaymentRecordUpdateAfterProcessHandler extends FragmentAfterProcessWithErrorHandler {

	private RepaymentRecordAdapter adapter;
	
	private boolean isRefresh;
	
	private RepaymentRecordFragment recordFragment;

	public FragmentRepaymentRecordUpdateAfterProcessHandler(
			RepaymentRecordFragment recordFragment, boolean isRefresh) {
		super(recordFragment);
		this.adapter = recordFragment.getAdapter();
		this.isRefresh = isRefresh;
		this.recordFragment = recordFragment;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterRequest(ModelAndView modelAndView) {

		// The value must be a non-null ArrayList: another list type fails the cast, and null fails
		// addAll.
		ArrayList<VasTxnRecord> records = (ArrayList<VasTxnRecord>) modelAndView
				.getValue("vasTxnRecords");
		LinkedList<VasTxnRecord> vasTxnRecords = new LinkedList<VasTxnRecord>();
		vasTxnRecords.addAll(records);
		stopListView();
		onLoad(vasTxnRecords);
	}

	private void stopListView() {
		if (isRefresh) {
			recordFragment.getRefresh_layout().stopRefresh();
		} else {
			recordFragment.getRefresh_layout().stopLoadMore();
		}
	}

	private void addDataByRefreshFlag(LinkedList<VasTxnRecord> vasTxnRecords) {
		// Example: for records [a, b, c], a refresh passes c, b, a to addValue with true, while a
		// load-more passes a, b, c with false.
		for (int i = 1; i <= vasTxnRecords.size(); i++) {
			if (isRefresh) {
				adapter.addValue(vasTxnRecords.get(vasTxnRecords.size() - i),
						true);
			} else {
				adapter.addValue(vasTxnRecords.get(i - 1), false);
			}
		}
	}

	private void onLoad(LinkedList<VasTxnRecord> vasTxnRecords) {

		// A refresh always reports the count, even zero, while a load-more only reports when
		// nothing came back.
		if (isRefresh) {
			showPrompt(vasTxnRecords.size());
		} else {
			if (vasTxnRecords.size() == 0) {
				showNoMoreData();
			}
		}

		if (vasTxnRecords.size() > 0) {
			synchronized (recordFragment) {
				addDataByRefreshFlag(vasTxnRecords);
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
		recordFragment.loadMoreData(isRefresh);
	}

}
