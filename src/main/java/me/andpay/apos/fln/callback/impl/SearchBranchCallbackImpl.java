/*
 * Reports the result of a branch search to FlnSearchBranchActivity. Both outcomes first cancel the
 * activity's common dialog if one exists; success passes the CNAPS code list to the activity for
 * display, and failure shows a prompt dialog with the error text.
 */
package me.andpay.apos.fln.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.open.CnapsCode;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.fln.activity.FlnSearchBranchActivity;
import me.andpay.apos.fln.callback.SearchBranchCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;

@CallBackHandler
public class SearchBranchCallbackImpl implements SearchBranchCallback{
	private FlnSearchBranchActivity activity;
	public SearchBranchCallbackImpl(FlnSearchBranchActivity activity) {
		this.activity = activity;
	}
	@Override
	public void searchSuccess(List<CnapsCode> cnapsCodeList) {
		
		if (activity.commonDialog != null) {
			activity.commonDialog.cancel();
		}
		
		activity.showBranchList(cnapsCodeList);
		
	}

	@Override
	public void searchFailed(String errorMsg) {
		
		if (activity.commonDialog != null) {
			activity.commonDialog.cancel();
		}

		String message = errorMsg;
		// A null, empty or whitespace-only error is replaced with a fixed default message, so the
		// prompt is never blank.
		if (StringUtil.isBlank(message))
			message = "操作失败，请稍后重试！";

		PromptDialog promptDialog = new PromptDialog(activity,"提示", message);
		promptDialog.show();
		
	}

	
}
