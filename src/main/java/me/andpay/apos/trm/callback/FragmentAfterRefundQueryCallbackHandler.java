package me.andpay.apos.trm.callback;

import java.util.LinkedList;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.adapter.TxnListAdapter;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 可退款交易查询的回调，结果整表替换
 */
public class FragmentAfterRefundQueryCallbackHandler extends FragmentAfterProcessWithErrorHandler {

	private RefundBatchQueryFragment refundFragment;

	private QueryConditionForm form;

	public FragmentAfterRefundQueryCallbackHandler(RefundBatchQueryFragment fragment, QueryConditionForm form) {
		super(fragment);
		this.refundFragment = fragment;
		this.form = form;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		LinkedList<PayTxnInfo> txnList = (LinkedList<PayTxnInfo>) mv.getValue("txnList");
		QueryConditionForm returnForm = (QueryConditionForm) mv.getValue("queryConditionForm");

		if (txnList == null || txnList.size() == 0) {
			refundFragment.showNoDataView();
			if (refundFragment.getAdapter() != null) {
				refundFragment.getAdapter().destory();
				refundFragment.getAdapter().setForm(returnForm);
				refundFragment.getAdapter().notifyDataSetChanged();
			}
			return;
		}
		refundFragment.showListView();
		synchronized (refundFragment) {
			if (refundFragment.getAdapter() == null) {
				TxnListAdapter adapter = new TxnListAdapter(txnList, refundFragment.getActivity(),
						refundFragment.getDateStr(), returnForm);
				refundFragment.getRefresh_layout().setAdapter(adapter);
				refundFragment.setAdapter(adapter);
			} else {
				refundFragment.getAdapter().destory();
				refundFragment.getAdapter().setForm(returnForm);
				refundFragment.getAdapter().addValues(txnList);
			}
			refundFragment.getAdapter().notifyDataSetChanged();
			refundFragment.getTrm_txn_list_lv().setSelection(0);
		}
	}

	@Override
	protected void processNetworkError() {
		refundFragment.showNetErrorView();
		super.processNetworkError();
	}

	@Override
	protected void processBizException(Throwable throwable) {
		refundFragment.showNoDataView();
		super.processBizException(throwable);
	}

	@Override
	protected void processOtherError(Throwable throwable) {
		refundFragment.showNetErrorView();
		super.processOtherError(throwable);
	}

	@Override
	protected void refreshAfterNetworkError() {
		refundFragment.queryBatchTxn(form);
	}
}
