package me.andpay.apos.tam.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.tam.activity.SendTransactionDocumentActivity;
import me.andpay.apos.tam.callback.PostVoucherCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

/**
 * 发送电子凭条的结果：关闭发送中提示；成功时关闭发送页，失败时留在本页可重发。
 */
@CallBackHandler
public class PostVoucherCallbackImpl implements PostVoucherCallback {

	private SendTransactionDocumentActivity activity;

	public PostVoucherCallbackImpl(SendTransactionDocumentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void dealResponse() {
		if (activity.isFinishing()) {
			return;
		}
		activity.postDialog.cancel();
		ToastTools.centerToast(activity, "凭证发送成功");
		activity.finish();
	}

	@Override
	public void netWorkerror() {
		if (activity.isFinishing()) {
			return;
		}
		activity.postDialog.cancel();
		ToastTools.centerToast(activity, "凭证发送失败，请稍后重试");
	}
}
