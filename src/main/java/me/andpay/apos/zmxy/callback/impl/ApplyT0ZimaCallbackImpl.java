/*
 * Routes sesame authorization outcomes to ApplyT0StlActivity, and each path closes the progress
 * dialog first. Already authorized goes straight to queryScore, while the channel case opens the
 * page built from the zhm_web_host property. Generated parameters go to zmxyAuthenticate, and
 * failure shows a prompt with the message.
 */
package me.andpay.apos.zmxy.callback.impl;

import java.util.Map;

import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.cfc.rts.activity.ApplyT0StlActivity;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.zmxy.callback.GenerateParamsCallback;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.util.PropertiesUtil;

/**
 * 芝麻信用授权参数回调方法实现
 */
@CallBackHandler
public class ApplyT0ZimaCallbackImpl implements GenerateParamsCallback {

	private ApplyT0StlActivity mApplyT0StlActivity;

	public ApplyT0ZimaCallbackImpl(ApplyT0StlActivity applyT0StlActivity) {
		this.mApplyT0StlActivity = applyT0StlActivity;
	}

	public void hasAuthed() {
		ProcessDialogUtil.closeDialog();
		mApplyT0StlActivity.queryScore(null, "YES");
	}

	public void authChannel(String msg) {
		ProcessDialogUtil.closeDialog();
		// The msg argument is ignored; the route is the configured host with index.html appended.
		PageRouterModuleManager.openWithRoute(mApplyT0StlActivity, PropertiesUtil.getStringValue("zhm_web_host") + "index.html", null);
	}

	public void generateSuccess(Map<String, String> map) {
		ProcessDialogUtil.closeDialog();
		mApplyT0StlActivity.zmxyAuthenticate(map);
	}

	public void generateFailed(String msg) {
		ProcessDialogUtil.closeDialog();
		PromptDialog promptDialog = new PromptDialog(mApplyT0StlActivity, null, msg);
		// Made non-cancelable, unlike the failure prompts shown by GenerateParamsCallbackImpl.
		promptDialog.setCancelable(false);
		promptDialog.show();
	}
}
