/*
 * Handles clicks on the credit card repayment screen. Taps open the bank list, the saved card
 * list, the card number entry or the repayment notes. The next-step button checks the amount and
 * starts the "vas_repayment_flow" flow with the screen's values.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.apos.pmm.PmmProvider;
import me.andpay.apos.pmm.activity.CreditCardListActivity;
import me.andpay.apos.pmm.activity.CreditCardRepaymentActivity;
import me.andpay.apos.pmm.activity.InputCreditCardNumberActivity;
import me.andpay.apos.pmm.activity.RepaymentExplainActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class CreditCardCommonClickController extends AbstractEventController {

	public void onClick(Activity activity, FormBean form, View v) {
		CreditCardRepaymentActivity repaymentActivity = (CreditCardRepaymentActivity) activity;
		switch (v.getId()) {
		case R.id.payment_bank_lay:
			// 支持的信用卡列表
			if (repaymentActivity.payment_card_number_edit.hasFocus()) {
				repaymentActivity.payment_bank_lay.setEnabled(true);
				repaymentActivity.payment_bank_lay.setFocusableInTouchMode(true);
				repaymentActivity.payment_bank_lay.requestFocus();
				repaymentActivity.payment_bank_lay.requestFocusFromTouch();
			} else {
				Intent i = new Intent(repaymentActivity, BankListActivity.class);
				i.putExtra("bankListType", "repayment");
				i.putExtra("isEnabled", true);
				// Opened for a result under PMM_RESULT_CODE_BANK_LIST. The extras mark the list as
				// the repayment bank list and as enabled.
				repaymentActivity.startActivityForResult(i, PmmProvider.PMM_RESULT_CODE_BANK_LIST);
			}
			
			
			break;
		case R.id.payment_common_payee_image:
			//转到常用收款人的列表
			Intent common_payee_image_intent = new Intent(repaymentActivity, CreditCardListActivity.class);
			// The chosen card comes back from CreditCardListItemClickController as a JSON
			// "vasContact" extra with RESULT_OK.
			repaymentActivity.startActivityForResult(common_payee_image_intent, PmmProvider.PMM_RESULT_CODE_CREDIT_CARD_LIST);
			break;
		case R.id.payment_card_number_edit:
			//转到新增常用收款人的详情页面 
			Intent add_common_payee_intent = new Intent(repaymentActivity, InputCreditCardNumberActivity.class);
			// Unlike payment_card_number_lay, this starts the entry screen without waiting for a
			// result and closes this screen.
			repaymentActivity.startActivity(add_common_payee_intent);
            repaymentActivity.finish();
			break;
		case R.id.payment_card_number_lay:
			//转到新增常用收款人的详情页面
			Intent payment_common_payee_intent = new Intent(repaymentActivity, InputCreditCardNumberActivity.class);
			// Waits for a result under PMM_RESULT_CODE_REQUEST_SCAN_CARD, so this screen stays
			// open underneath.
			repaymentActivity.startActivityForResult(payment_common_payee_intent, PmmProvider.PMM_RESULT_CODE_REQUEST_SCAN_CARD);
			break;
		case R.id.paymeny_explain_tv:
			// 还款须知
			Intent txnIntent = new Intent(repaymentActivity, RepaymentExplainActivity.class);
			repaymentActivity.startActivity(txnIntent);
			break;
		case R.id.paymeny_next_step_btn:
			// Grouping commas and surrounding whitespace are removed, e.g. "1,234.50 " becomes
			// "1234.50"; text that is no number (".", "..") is refused with a prompt.
			String amount = repaymentActivity.payment_amount_edit.getText().toString().replace(",", "").trim();
			try {
				// The parsed value is discarded; only the format is tested. An empty field also
				// throws here and is refused.
				new BigDecimal(amount);
			} catch (NumberFormatException e) {
				new PromptDialog(repaymentActivity, "提示", "还款金额格式错误").show();
				return;
			}
			String repaymentBankName = repaymentActivity.payment_bank_tv.getText().toString();
			// The card number and bank name are taken as they appear on screen. The issuer id,
			// icon URL and payment days come from the activity's fields.
			String repaymentCardNumber = repaymentActivity.payment_card_number_edit.getText().toString();
			//系统流程控制 启动还款流程
			Map<String, String> controlParams = new HashMap<String, String>();
			controlParams.put(PmmProvider.PMM_REPAYEMNT_AMOUNT, amount);
			controlParams.put(PmmProvider.PMM_REPAYEMNT_CARD_NO, repaymentCardNumber);
			controlParams.put(PmmProvider.PMM_REPAYEMNT_BANK_NAME, repaymentBankName);
			controlParams.put(PmmProvider.PMM_REPAYEMNT_ISSUER_ID, repaymentActivity.issuerId);
			controlParams.put(PmmProvider.PMM_REPAYEMNT_ICON_URL, repaymentActivity.iconUrl);
			controlParams.put(PmmProvider.PMM_REPAYEMNT_PAYMENT_DAYS, repaymentActivity.paymentDays);
			TiFlowControlImpl.instanceControl().startFlow(repaymentActivity, "vas_repayment_flow", controlParams);
			
			break;
			
		}
		
	}
	
	
	
	
	
	
}
