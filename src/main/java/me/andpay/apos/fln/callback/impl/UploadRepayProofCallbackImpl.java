/*
 * Reacts to the result of uploading a repayment proof. Both outcomes close the shared progress
 * dialog first. Only an UploadRepayPictureActivity then gets a centred toast, and on success it
 * also moves its flow to "finish"; any other TiActivity sees just the dialog close.
 */
package me.andpay.apos.fln.callback.impl;

import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.fln.activity.UploadRepayPictureActivity;
import me.andpay.apos.fln.callback.UploadRepayProofCallback;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;

@CallBackHandler
public class UploadRepayProofCallbackImpl implements UploadRepayProofCallback {

	private TiActivity tiActivity;

	public UploadRepayProofCallbackImpl(TiActivity tiActivity) {
		this.tiActivity = tiActivity;
	}

	@Override
	public void uploadOfflineMarkSuccess() {
		ProcessDialogUtil.closeDialog();
		// The constructor accepts any TiActivity, so this check keeps the toast and flow step away
		// from other screens.
		if (tiActivity instanceof UploadRepayPictureActivity) {
			UploadRepayPictureActivity activity = (UploadRepayPictureActivity) tiActivity;
			ToastTools.centerToast(activity,"提交成功");
			activity.nextSetup("finish");
		}

	}

	@Override
	public void uploadOffineMarkFailed(String message) {
		ProcessDialogUtil.closeDialog();
		if (tiActivity instanceof UploadRepayPictureActivity) {
			UploadRepayPictureActivity activity = (UploadRepayPictureActivity) tiActivity;
			String msg = "提交失败";
			// A blank server message falls back to a fixed default failure text.
			if(StringUtil.isNotBlank(message)){
				msg = message;
			}
			ToastTools.centerToast(activity,msg);
		}

	}

}
