package me.andpay.apos.tqm.callback.impl;

import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.tqm.activity.TxnDetailRemarkActivity;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 保存交易备注的回调；成功时把输入框里提交的备注（去掉空格）交回备注页
 */
public class PostTxnMemoCallBackImpl extends AfterProcessWithErrorHandler {

	private TxnDetailRemarkActivity remarkActivity;

	public PostTxnMemoCallBackImpl(TxnDetailRemarkActivity activity) {
		super(activity);
		this.remarkActivity = activity;
	}

	@Override
	public void afterRequest(ModelAndView mv) {
		remarkActivity.postMemoSuccess(StringUtil.trimAll(remarkActivity.remarkEt.getText().toString()));
	}

	@Override
	protected void processBizException(Throwable throwable) {
		remarkActivity.postMemoFailed(throwable instanceof AppBizException ? throwable.getMessage() : null);
	}

	@Override
	protected void processOtherError(Throwable throwable) {
		remarkActivity.postMemoFailed(null);
	}
}
