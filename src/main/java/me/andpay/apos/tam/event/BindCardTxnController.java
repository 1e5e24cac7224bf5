/*
 * Handles clicks on BindCardTxnActivity while a card is being bound. The next button checks only
 * the fields that the bind-card auth config in FastPayTxnContext asks for, saves them to
 * FastPayTxnDataCenter and calls prepareBindCard. The card row marks the OCR context and moves the
 * flow on with "success2", and the two tip icons show sample dialogs and publish a tips event.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import java.util.Map;

import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.tam.activity.BindCardTxnActivity;
import me.andpay.apos.tam.flow.model.FastPayOCRContext;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.helper.FastPayTxnDataCenter;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.cache.HashMap;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class BindCardTxnController extends AbstractEventController {

    @Override
    public void onClick (Activity ctx, FormBean formBean, View view) {
	BindCardTxnActivity bindCardActivity = (BindCardTxnActivity) ctx;
	int id = view.getId();
	switch (id) {
	    case R.id.bind_card_rllt:
		// Ignored unless isTakePhoto is true.
		if(!bindCardActivity.isTakePhoto()) {
		    return;
		}
		FastPayOCRContext fastPayOCRContext = bindCardActivity.getFlowContextData(FastPayOCRContext.class);
		// The flag is set and the context stored back before nextSetup, so the next step can read
		// it.
		fastPayOCRContext.setBackBindCard(true);
		bindCardActivity.setFlowContextData(fastPayOCRContext);
		bindCardActivity.nextSetup("success2");
		break;
	    case R.id.next_btn:
		EventPublisherManager.getInstance().publishOriginalEvent("v_fp_authConfigPage_clickConfirmBtn", null);
		FastPayTxnContext fastPayTxnContext = bindCardActivity.getFlowContextData(FastPayTxnContext.class);
		GetBindCardAuthConfigResponse authCardAuth = fastPayTxnContext.getBindCardAuthConfig();
		String mobile = null;
		String cvv2 = null;
		String cardValidDate = null;
		// Checks run in the order mobile, security code, expiry; the first blank field stops the
		// click with its dialog and nothing is saved. Fields the config does not require stay
		// null, even if the user typed into them.
		if(authCardAuth.isCheckCardholderMobileNo()) {
		    mobile = bindCardActivity.phoneEt.getText().toString();
		    mobile = StringUtil.trimAll(mobile);
		    if(StringUtil.isBlank(mobile)) {
			showNoValidDialog(bindCardActivity, "手机号输入错误");
			return;
		    }
		}
		if(authCardAuth.isCheckCvv2()) {
		    cvv2 = bindCardActivity.cvv2Et.getText().toString();
		    cvv2 = StringUtil.trimAll(cvv2);
		    if(StringUtil.isBlank(cvv2)) {
			showNoValidDialog(bindCardActivity, "安全码输入错误");
			return;
		    }
		}
		if(authCardAuth.isCheckExpirationDate()) {
		    cardValidDate = bindCardActivity.validDateEt.getText().toString();
		    cardValidDate = StringUtil.trimAll(cardValidDate);
		    if(StringUtil.isBlank(cardValidDate)) {
			showNoValidDialog(bindCardActivity, "有效期输入错误");
			return;
		    }
		}
		FastPayTxnDataCenter.savePageData(mobile, cvv2, cardValidDate);
		bindCardActivity.prepareBindCard();
		break;
	    case R.id.card_cvv2_tip_iv:
		bindCardActivity.showCvv2SampleDialog();
		// HashMap here is the framework's cache class, used through the Map interface; type "1"
		// marks the security code tip and "0" the expiry tip.
		Map<String, String> data1 = new HashMap<String, String>();
		data1.put("type", "1");
		EventPublisherManager.getInstance().publishOriginalEvent("v_fp_authConfigPage_tipsBtn", data1);
		break;
	    case R.id.card_valid_date_tip_iv:
		bindCardActivity.showValidSampleDialog();
		Map<String, String> data2 = new HashMap<String, String>();
		data2.put("type", "0");
		EventPublisherManager.getInstance().publishOriginalEvent("v_fp_authConfigPage_tipsBtn", data2);
		break;
	}
    }
    
    private void showNoValidDialog(BindCardTxnActivity activity, String message) {
	PromptDialog dialog = new PromptDialog(activity, "提示", message);
	dialog.setCancelable(false);
	dialog.show();
    }
}
