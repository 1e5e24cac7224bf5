package me.andpay.apos.tqm.callback.impl;

import androidx.fragment.app.Fragment;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.apos.tqm.callback.QuerySingleTxnCallback;
import me.andpay.apos.tqm.fragment.TabTradeFragment;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 查询单笔交易详情的回调：列表页查到后打开详情，详情页查到后刷新显示
 */
@CallBackHandler
public class QuerySingleTxnCallbackImpl implements QuerySingleTxnCallback {

	private Fragment fragment;

	private TxnDetailActivity detailActivity;

	public QuerySingleTxnCallbackImpl(TxnBatchQueryFragment fragment) {
		this.fragment = fragment;
	}

	public QuerySingleTxnCallbackImpl(TabTradeFragment fragment) {
		this.fragment = fragment;
	}

	public QuerySingleTxnCallbackImpl(TxnDetailActivity activity) {
		this.detailActivity = activity;
	}

	@Override
	public void querySingleTxnSuccess(PayTxnInfo payTxnInfo) {
		if (detailActivity != null) {
			if (ActivityUtil.isActive(detailActivity)) {
				detailActivity.querySingleTxnSuccess(payTxnInfo);
			}
			return;
		}
		if (!ActivityUtil.isActive(fragment)) {
			return;
		}
		if (fragment instanceof TxnBatchQueryFragment) {
			((TxnBatchQueryFragment) fragment).querySingleTxnSuccess(payTxnInfo);
		} else if (fragment instanceof TabTradeFragment) {
			((TabTradeFragment) fragment).querySingleTxnSuccess(payTxnInfo);
		}
	}

	@Override
	public void querySingleTxnFailed() {
		if (detailActivity != null) {
			if (ActivityUtil.isActive(detailActivity)) {
				detailActivity.showQueryError();
			}
			return;
		}
		if (ActivityUtil.isActive(fragment)) {
			ToastTools.centerToast(fragment.getActivity(), "查询交易详情失败，请稍后重试");
		}
	}

	@Override
	public void networkError() {
		if (detailActivity != null) {
			if (ActivityUtil.isActive(detailActivity)) {
				detailActivity.showQueryError();
				ToastTools.centerToast(detailActivity, "网络异常，请检查网络设置！");
			}
			return;
		}
		if (ActivityUtil.isActive(fragment)) {
			ToastTools.centerToast(fragment.getActivity(), "网络异常，请检查网络设置！");
		}
	}
}
