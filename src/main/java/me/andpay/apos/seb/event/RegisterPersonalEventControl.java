/*
 * Handles the personal registration page. Every text edit re-checks the next button, and each ID
 * card area starts OCR capture. The next button runs a chain of checks before handing the form to
 * the activity's next-step dialog. The checks run in a fixed order: form validation, ID number
 * format, front photo, then back photo. The first failure shows a prompt and returns, so a later
 * check never shows while an earlier one fails. Uploaded photos are read from the flow's
 * ExpandBusinessContext, and click events carry that context's face detection channel.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.ValidateHelper;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.MapUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.EditTextUtil;

public class RegisterPersonalEventControl extends AbstractEventController {

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		RegisterPersonalActivity registerPersonalActivity = (RegisterPersonalActivity)activity;
		registerPersonalActivity.enableNextBtn();
	}

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {

		RegisterPersonalActivity registerPersonalActivity = (RegisterPersonalActivity)activity;

		ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

		switch (view.getId()) {

		// 新增身份证信息 - 下一步
		case R.id.biz_register_personal_next_step_btn:
			// The click is published before any check, so it is recorded even when validation
			// stops the step.
			publishClickEvent("v_seb_newRegisterPersonalInfoPage_nextStep", expandBusinessContext);
			// A true result from ValidateHelper.validate ends the handler here, with no further
			// prompts.
			if (ValidateHelper.validate(activity, formBean, null)) {
				return;
			}
			
			if (!EditTextUtil.validateIdentityCard(registerPersonalActivity.identityEdit)) {
				// Shown when the identity number fails the format check ("ID card input is
				// incorrect"); its only button just closes the dialog.
				final PromptDialog promptDialog = new PromptDialog(activity, null, "身份证输入不正确");
				OnPublishEventClickListener buttonListener =
						new OnPublishEventClickListener("validateError", activity.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
							@Override
							public void doClick(View v) {
								promptDialog.dismiss();
							}
						});
				promptDialog.setSureButtonOnclickListener(buttonListener);
				promptDialog.show();
				return;
			}

			// A photo counts as uploaded only when the success photo map holds an item under its
			// key. The dialog asks for the ID card front and cannot be cancelled.
			if (!hasUploadImg("01")) {
				PromptDialog idCardFrontDialog = new PromptDialog(registerPersonalActivity, "温馨提示", "请拍摄身份证正面");
				idCardFrontDialog.setCancelable(false);
				idCardFrontDialog.show();
				return;
			}

			// Same check for the reverse side of the card, made only after the front photo is
			// present.
			if (!hasUploadImg("08")) {
				PromptDialog idCardBankDialog = new PromptDialog(registerPersonalActivity, "温馨提示", "请拍摄身份证反面");
				idCardBankDialog.setCancelable(false);
				idCardBankDialog.show();
				return;
			}

			// Reached only after all four checks pass; the alert-shown event is published before
			// the dialog that actually moves the flow on.
			EventPublisherManager
					.getInstance()
					.publishOriginalEvent(
							"v_seb_newRegisterPersonalInfoPage_msgAlertShow",
							null);

			registerPersonalActivity.nextStepDialog(formBean);
			break;

		// 第一步 - 身份证信息提交 - 身份证正面
		case R.id.seb_register_id_front_lay:
			registerPersonalActivity
					.startOcrBefore(RegisterPersonalActivity.IdCardArea.FRONT);
			publishClickEvent("v_seb_newRegisterPersonalInfoPage_idcard", expandBusinessContext);
			break;

		// 第一步 - 身份证信息提交 - 身份证反面
		case R.id.seb_register_id_back_lay:
			registerPersonalActivity
					.startOcrBefore(RegisterPersonalActivity.IdCardArea.BACK);
			publishClickEvent("v_seb_newRegisterPersonalInfoPage_idcardBack", expandBusinessContext);
			break;

		default:
			break;
		}
	}

	/**
	 * Returns false when the flow has no ExpandBusinessContext or the photo map has no entry for
	 * photoType; any non-null item returns true.
	 */
	private boolean hasUploadImg(String photoType) {
		ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		if (expandBusinessContext == null) {
			return false;
		}

		MicroAttachmentItem microAttachmentItem = (MicroAttachmentItem)MapUtil.get(expandBusinessContext.getSuccessPhotoMap(), photoType);
		return microAttachmentItem != null;
	}
	
	/**
	 * bizData is never null. Without a context the event goes out with an empty map; otherwise it
	 * carries the single "channel" entry.
	 */
	private void publishClickEvent(String eventId, ExpandBusinessContext expandBusinessContext) {
		Map<String, String> bizData = new HashMap<String, String>();
		if (expandBusinessContext != null) {
			bizData.put("channel", expandBusinessContext.getFaceDetectionChannel());
		}
		EventPublisherManager.getInstance().publishOriginalEvent(eventId, bizData);
	}
}
