/*
 * Handles clicks on BindCardNoTakePhotoActivity. The next button publishes an event, requires a
 * non-blank phone number, stores it in FastPayTxnDataCenter and then calls getBindCardAuthConfig.
 * The supported-banks link moves the flow on with "success3" and publishes its own event.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.tam.activity.BindCardNoTakePhotoActivity;
import me.andpay.apos.tam.helper.FastPayTxnDataCenter;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class BindCardNoTakePhotoController extends AbstractEventController {

	@Override
	public void onClick(Activity ctx, FormBean formBean, View view) {
		BindCardNoTakePhotoActivity bindCardActivity = (BindCardNoTakePhotoActivity) ctx;
		int id = view.getId();
		switch (id) {
		case R.id.next_btn:
			EventPublisherManager.getInstance().publishOriginalEvent("v_fp_authConfigPage_clickConfirmBtn", null);
			nextBtnNoTakePhoto(bindCardActivity);
			break;
		case R.id.support_banks_tv:
			bindCardActivity.nextSetup("success3");
			EventPublisherManager.getInstance().publishOriginalEvent("v_fp_modifyCardPage_supportedBankBtn", null);
		// The support_banks_tv case falls through to here, which only breaks.
		default:
			break;
		}
		
	}
	
	private void showNoValidDialog(BindCardNoTakePhotoActivity activity, String message) {
		PromptDialog dialog = new PromptDialog(activity, "提示", message);
		dialog.setCancelable(false);
		dialog.show();
	}
	
	private void nextBtnNoTakePhoto(BindCardNoTakePhotoActivity bindCardActivity) {
		String phoneNumber = StringUtil.trimAll(bindCardActivity.phoneEt.getText().toString());
		// The phone is checked only for blankness after trimAll; any non-blank text is accepted.
		if(StringUtil.isBlank(phoneNumber)) {
			showNoValidDialog(bindCardActivity, "手机号输入错误");
			return;
		}
		
		// Only the phone is taken on this page, so the other two values are saved as null.
		FastPayTxnDataCenter.savePageData(phoneNumber, null, null);
		bindCardActivity.getBindCardAuthConfig();
	}

}
