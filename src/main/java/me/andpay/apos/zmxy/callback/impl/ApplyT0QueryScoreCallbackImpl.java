/*
 * Relays a score query result to ApplyT0StlActivity, closing the shared progress dialog first on
 * both paths. A blank failure message is replaced with a default score-failure text before it
 * reaches onQueryScaleFiled.
 */
package me.andpay.apos.zmxy.callback.impl;

import me.andpay.ac.term.api.xds.zmxy.ZMXYResponse;
import me.andpay.apos.cfc.rts.activity.ApplyT0StlActivity;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.zmxy.callback.QueryScoreCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * Ti工具中的回调方法实现类，UI实现接口方法（activity或者fragment）
 */
@CallBackHandler
public class ApplyT0QueryScoreCallbackImpl implements QueryScoreCallback {

	private ApplyT0StlActivity mApplyT0StlActivity;

	public ApplyT0QueryScoreCallbackImpl(ApplyT0StlActivity applyT0StlActivity) {
		this.mApplyT0StlActivity = applyT0StlActivity;
	}

	/**
	 * 查询成功回调实现方法
	 * @param response
	 */
	@Override
	public void querySuccess(ZMXYResponse response) {
		ProcessDialogUtil.closeDialog();
		mApplyT0StlActivity.queryScoreSuccess(response);
	}

	/**
	 * 查询失败回调实现方法
	 * @param msg err msg
	 */
	@Override
	public void queryFailed(String msg) {
		ProcessDialogUtil.closeDialog();
		// Uses isBlank, whereas the other callbacks in this package test with isEmpty.
		String message = StringUtil.isBlank(msg) ? "获取芝麻信用分失败" : msg;
		mApplyT0StlActivity.onQueryScaleFiled(message);
	}
}
