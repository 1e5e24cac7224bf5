/*
 * Handles the first transfer record query for the fragment. Non-empty records either create the
 * fragment's adapter and attach it to the list, or replace the existing adapter's contents, and
 * then the list is shown; a null or empty result shows the no-data view instead. Network and other
 * errors switch to the network-error view and business errors to the no-data view before the base
 * handler runs. A retry after a network error reruns the query with the fragment's stored
 * condition.
 */
package me.andpay.apos.trf.callback.impl;

import java.util.LinkedList;
import java.util.List;

import me.andpay.ac.term.api.vas.txn.model.VasTxnRecord;
import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.trf.adapter.TransferRecordAdapter;
import me.andpay.apos.trf.fragment.TransferRecordFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

public class FragmentTransferRecordAferProcessHandler extends
		FragmentAfterProcessWithErrorHandler {

	private TransferRecordFragment fragment;

	public FragmentTransferRecordAferProcessHandler(TransferRecordFragment f) {
		super(f);
		this.fragment = f;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void afterRequest(ModelAndView mv) {
		List<VasTxnRecord> vasTxnRecordList = (List<VasTxnRecord>) mv
				.getValue("vasTxnRecords");
		if (vasTxnRecordList != null && vasTxnRecordList.size() > 0) {
			// Records are copied into a LinkedList because the adapter constructor and addValues
			// are given LinkedLists.
			LinkedList<VasTxnRecord> linkedList = new LinkedList<VasTxnRecord>();
			linkedList.addAll(vasTxnRecordList);

			// Locks on the fragment, the same object the update handler locks while adding
			// records, so replacing and appending do not interleave.
			synchronized (fragment) {
				if (fragment.adapter == null) {
					TransferRecordAdapter adapter = initAdapter(linkedList);
					fragment.adapter = adapter;
					fragment.refresh_layout.setAdapter(fragment.adapter);
				} else {
					// Clearing first makes this a full replacement of the list rather than an
					// append.
					fragment.adapter.destory();
					fragment.adapter.addValues(linkedList);
				}
				fragment.adapter.notifyDataSetChanged();
				fragment.showListView();
			}
		} else {
			synchronized (fragment) {
				fragment.showNoDataView();
			}
		}
	}

	private TransferRecordAdapter initAdapter(
			LinkedList<VasTxnRecord> linkedList) {
		TransferRecordAdapter adapter = new TransferRecordAdapter(
				fragment.getActivity(), linkedList);

		return adapter;
	}

	@Override
	protected void processNetworkError() {
		fragment.showNetErrorView();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable exception) {
		fragment.showNoDataView();
		super.processBizException(exception);
	}

	@Override
	public void processOtherError(Throwable exception) {
		fragment.showNetErrorView();
		super.processOtherError(exception);
	}

	@Override
	protected void refreshAfterNetworkError() {
		fragment.queryBatchTxn(fragment.cond);
	}
}
