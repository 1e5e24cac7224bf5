/*
 * Drives the supplementary personal-info screen. Every text change asks the activity to
 * re-evaluate its next button, and the before-change and on-change hooks do nothing. A click runs
 * three gates in order: declarative form validation, then an identity-card check on the activity's
 * identity field, then a branch on the shared ExpandBusinessContext. That branch either moves
 * straight on for a modify run or starts the activity's name and ID verification.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.ValidateHelper;
import me.andpay.apos.seb.activity.SupplyPersonalActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.listener.OnPublishEventClickListener;
import me.andpay.timobileframework.util.EditTextUtil;

public class SupplyPersonalEventControl extends AbstractEventController {

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		SupplyPersonalActivity supplyActivity = (SupplyPersonalActivity) activity;
		// Runs on every edit, so the button state follows the current field contents.
		supplyActivity.enableNextBtn();
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		SupplyPersonalActivity supplyActivity = (SupplyPersonalActivity) activity;
		
		// 先是一轮表单验证
		boolean noError = ValidateHelper.validate(activity, formBean, null);
		if (!noError) {
			return;
		}
		
		// 因非表单接口，因此使用单独的工具类进行校验
		if (!(EditTextUtil.validateIdentityCard(supplyActivity.identityEdit))) {
			// A failed ID check shows a dialog with a fixed message and stops the click there. The
			// confirm button only dismisses the dialog, and it is wrapped so the click is also
			// published as a "validateError" event tagged with the activity's class name.
			final PromptDialog promptDialog = new PromptDialog(activity, null,
					"\u8eab\u4efd\u8bc1\u8f93\u5165\u4e0d\u6b63\u786e");
			promptDialog.setSureButtonOnclickListener(new OnPublishEventClickListener("validateError", activity.getClass().getName(), new OnPublishEventClickListener.OnRealClickListener() {
				
				@Override
				public void doClick(View v) {
					promptDialog.dismiss();
				}
			}));
			
			promptDialog.show();
			return;
		}
		
		// 流程判断，决定是直接进行下一步，还是要进行身份核验
		ExpandBusinessContext ebcontext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		if (ebcontext.isModify()) {
			// 修改信息进入，只要通过上面的校验就可以进入下一步
			supplyActivity.toNextStep();
		} else {
			// 初次进入，进行身份核验
			supplyActivity.validateUserCardIdAndName(formBean);
		}
	}

	@Override
	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s,
			int start, int before, int count) {
		
	}

}
