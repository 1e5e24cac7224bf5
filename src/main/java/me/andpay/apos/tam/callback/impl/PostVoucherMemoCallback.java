/*
 * Handles the result of submitting a voucher memo from PostVoucherActivity: a response closes the
 * activity's memo dialog if it is still showing, while a network error is only logged.
 */
package me.andpay.apos.tam.callback.impl;

import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.callback.PostVoucherCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.LogUtil;

@CallBackHandler
public class PostVoucherMemoCallback implements PostVoucherCallback {
	
	private PostVoucherActivity activity;
	public PostVoucherMemoCallback(PostVoucherActivity activity){
		this.activity = activity;
	}
	
	
	@Override
	public void dealResponse() {
		if(activity.memoDialog.isShowing()){
			activity.memoDialog.cancel();
		}
		
		
	}

	@Override
	public void netWorkerror() {
		LogUtil.e("error", "提交错误");
	}

}
