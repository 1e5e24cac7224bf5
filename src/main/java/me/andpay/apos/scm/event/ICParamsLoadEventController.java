/*
 * Asks for confirmation before downloading all IC card parameters, then runs the download
 * asynchronously while a progress dialog covers the CardReaderAdapterSuccessActivity. The
 * confirmation dialog is made non-cancelable, so its cancel and update buttons are the way to
 * close it.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.common.callback.impl.DownloadAllICParamsCallbackImpl;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;

public class ICParamsLoadEventController extends AbstractEventController{

	@Override
	public void onClick(final Activity baseActivity, FormBean formBean, View v) {
		final CardReaderAdapterSuccessActivity activity = (CardReaderAdapterSuccessActivity)baseActivity;

		final OperationDialog dialog = new OperationDialog(activity, "提示", "此次更新提高了设备的可用性、稳定性和安全性，预计耗时2-3分钟。");
			dialog.setCancelable(false);
			dialog.setCancelButtonOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setCancelButtonName("取消");
			dialog.setSureButtonOnclickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					EventRequest eventRequest = activity.generateSubmitRequest(activity);
					eventRequest.open("/common/downloadCardParams.action", "downloadAllICCardParams", EventRequest.Pattern.async);
					// The activity's progress dialog is reused if present and updated with the
					// download message. It is shown only if not already visible, so repeated
					// confirmations do not stack dialogs.
					if(activity.dialog == null){
						activity.dialog = new CommonDialog(activity, "正在下载设备数据...");
						activity.dialog.setCancelable(false);
					}else{
						activity.dialog.setMsg("正在下载设备数据...");
					}
					if (!activity.dialog.isShowing()) {
						activity.dialog.show();
					}
					activity.resetView();
					// The callback is attached before submit, so the async result reaches a
					// DownloadAllICParamsCallbackImpl bound to this activity.
					eventRequest.callBack(new DownloadAllICParamsCallbackImpl(activity));
					eventRequest.submit();
				}
			});
			dialog.setSureButtonName("更新");
			dialog.show();
	}

}
