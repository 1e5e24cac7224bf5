/*
 * Routes the cash-withdrawal screen's clicks, product selection and refetches to
 * FlnCashingActivity, and reports several of them as analytics events. Card choice opens
 * AllBankActivity for credit or debit cards under separate request codes, and each text change
 * re-checks the submit button. Tapping a loan product either selects it and recalculates the
 * amounts or, when the product cannot be applied for, shows a dialog with the amount threshold.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.AllBankActivity;
import me.andpay.apos.fln.activity.FlnCashingActivity;
import me.andpay.apos.fln.adapter.LoanProductAdapter;
import me.andpay.apos.fln.model.LoanProductModel;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FlnCashingEventControl extends AbstractEventController {

	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
		FlnCashingActivity context = (FlnCashingActivity) activity;
		// Filled only by the two card-choice cases; the other events are sent with no extras.
		Map<String,String> extraMap = new HashMap<String, String>();

		switch (view.getId()) {
			case R.id.fln_withdraw_input_amount_lay:
				 context.calcLoanPlan();
				break;

			case R.id.fln_cashing_phone_modify_tv: // 手机号码修改
				context.showModifyMobileNoDialog();
				break;
			case R.id.fln_cashing_new_code_time_btn:// 取验证码
				context.sendAuthCode();
				break;

			case R.id.fln_cashing_card_layout://信用卡选择
				// Credit-card choice uses cardType "1" with request code 102, while the debit
				// choice below uses "2" and 103, so the two results return under different codes.
				Intent intent = new Intent(context,AllBankActivity.class);
				intent.putExtra("cardType", "1");
				context.startActivityForResult(intent, 102);

				extraMap.put("bankCardType", "credit");
				publishEvent("v_fln_confirmDepositPage_clickBank",extraMap);
				break;

			case R.id.fln_cashing_bankno_layout:
				// 银行卡选择
				Intent tempIntent = new Intent(context,AllBankActivity.class);
				tempIntent.putExtra("cardType", "2");
				context.startActivityForResult(tempIntent, 103);

				extraMap.put("bankCardType", "debit");
				publishEvent("v_fln_confirmDepositPage_clickBank",extraMap);
				break;
			case R.id.fln_cashing_btn:// 确定
				context.checkVerification();
				break;
			case R.id.fln_cashing_repay_rl:
				context.gotoMonthRepay();
				break;
			case R.id.fln_cashing_take_identity_card_reverse_rl:
				publishEvent("v_fln_confirmDepositPage_clickTakeIdCardBack",null);

				context.takeIdentityCardReverse();
				break;
			case R.id.fln_cashing_protocol_text:
				context.showProtocol();
				break;
			default:
				break;
		}
	}

	@Override
	public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {

	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
		FlnCashingActivity context = (FlnCashingActivity) activity;
		context.ensureSubmitBtn();
	}

	@Override
	public void onItemClick(Activity activity, FormBean formBean, AdapterView<?> adapterView, View view, int position, long itemId) {
		FlnCashingActivity context = (FlnCashingActivity) activity;
		LoanProductAdapter adapter = (LoanProductAdapter) adapterView.getAdapter();
		LoanProductModel model = (LoanProductModel) adapter.getItem(position);

		// A null item is ignored, with no event. An unavailable product shows the dialog and keeps
		// the current selection; in either case the tapped product's id is reported.
		if (model != null) {
			if (!model.isCanApply()) {
				noCanApplyDialog(context);
			} else {
				// Exactly one product stays pressed: all flags are cleared before the tapped one
				// is set, then the amounts are recalculated from the whole list and the list is
				// redrawn.
				for (LoanProductModel productModel : adapter.getProductModels()) {
					productModel.setPressed(false);
				}
				model.setPressed(true);
				context.termAmountAndMonthAmount(adapter.getProductModels());
				adapter.notifyDataSetChanged();
			}

			Map<String,String> extraMap = new HashMap<String, String>();
			extraMap.put("idProduct",String.valueOf(model.getLoanProduct().getIdProduct()));
			publishEvent("v_fln_confirmDepositPage_clickProduct",extraMap);
		}
	}

	@Override
	public void onRefetch(Activity activity, FormBean formBean) {
		FlnCashingActivity context = (FlnCashingActivity) activity;
		context.getFlnCashData();
	}

	private void noCanApplyDialog(final FlnCashingActivity context) {
		// The threshold comes from the activity's evaluation result; the dialog text says the
		// available amount is below it, so installments cannot be used.
		String canInstallmentAmoutResult = context.getEvalResult()
				.getLoanApplicantInfo().getLoanApplicantConfig()
				.getCanInstallmentAmout();
		
		final Dialog dialog = new Dialog(context, R.style.Theme_dialog_style_transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.fln_loan_stage_dialog_layout);
		Window window = dialog.getWindow();
		// The dialog fills the window; getLp then centres it, and setAttributes applies the
		// changed parameters.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
		WindowManager.LayoutParams lay = getLp(context, window);
		window.setAttributes(lay);

		Button sureBtn = (Button) dialog.findViewById(R.id.fln_loan_stage_sure_btn);
		TextView reminderTv = (TextView) dialog.findViewById(R.id.fln_loan_stage_dialog_remindder_tv);
		reminderTv.setText("您当前可借金额小于"+canInstallmentAmoutResult+"元\n暂不可使用分期功能");
		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The tap dismisses the dialog and reports the alert click; the selection is not
				// changed.
				dialog.dismiss();
				publishEvent("v_fln_confirmDepositPage_clickProductAlert",null);
			}
		});
		if (!dialog.isShowing()) {
			dialog.show();
		}

	}

	/**
	 * Sets the gravity on the window's own attribute object and returns that object; the change
	 * takes effect when the caller passes it to setAttributes.
	 */
	public static WindowManager.LayoutParams getLp(TiActivity activity, Window window) {
		WindowManager.LayoutParams lay = window.getAttributes();
		lay.gravity = Gravity.CENTER;
		return lay;
	}

	/**
	 * Sends a named event with optional extras, null when there are none, through the shared
	 * publisher.
	 */
	public void publishEvent(String eventName, Map<String,String> extraData){
		EventPublisherManager.getInstance().publishOriginalEvent(eventName,extraData);
	}
}
