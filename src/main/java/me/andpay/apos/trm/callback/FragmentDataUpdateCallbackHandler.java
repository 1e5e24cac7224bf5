package me.andpay.apos.trm.callback;

import java.util.LinkedList;

import me.andpay.apos.common.bug.FragmentAfterProcessWithErrorHandler;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 可退款交易列表翻页的回调
 * <p>isUp 为 true 是下拉取到的更新的交易，倒序插到表头；false 是上拉取到的更早的交易，追加在表尾。</p>
 */
public class FragmentDataUpdateCallbackHandler extends FragmentAfterProcessWithErrorHandler {

	private RefundBatchQueryFragment refundFragment;

	private boolean isUp;

	public FragmentDataUpdateCallbackHandler(RefundBatchQueryFragment fragment, boolean isUp) {
		super(fragment);
		this.refundFragment = fragment;
		this.isUp = isUp;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		LinkedList<PayTxnInfo> txnList = (LinkedList<PayTxnInfo>) mv.getValue("txnList");
		stopListView();
		if (isUp) {
			showPrompt(txnList.size());
		} else if (txnList.size() == 0) {
			showNoMoreData();
		}
		if (txnList.size() > 0) {
			synchronized (refundFragment) {
				for (int i = 1; i <= txnList.size(); i++) {
					if (isUp) {
						refundFragment.getAdapter().addValue(txnList.get(txnList.size() - i), true);
					} else {
						refundFragment.getAdapter().addValue(txnList.get(i - 1), false);
					}
				}
				refundFragment.getAdapter().notifyDataSetChanged();
			}
		}
	}

	private void stopListView() {
		if (isUp) {
			refundFragment.getRefresh_layout().stopRefresh();
		} else {
			refundFragment.getRefresh_layout().stopLoadMore();
		}
	}

	@Override
	protected void processNetworkError() {
		stopListView();
		showError();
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

	@Override
	protected void refreshAfterNetworkError() {
		refundFragment.loadMoreData(isUp);
	}
}
