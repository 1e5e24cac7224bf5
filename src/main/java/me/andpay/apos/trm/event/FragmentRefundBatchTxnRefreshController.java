package me.andpay.apos.trm.event;

import androidx.fragment.app.Fragment;

import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 可退款交易列表的下拉刷新和上拉加载
 */
public class FragmentRefundBatchTxnRefreshController extends AbstractEventController {

	public void onRefresh(Fragment fragment, FormBean formBean) {
		((RefundBatchQueryFragment) fragment).loadMoreData(true);
	}

	public void onLoadMore(Fragment fragment, FormBean formBean) {
		((RefundBatchQueryFragment) fragment).loadMoreData(false);
	}
}
