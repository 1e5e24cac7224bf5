/*
 * Handles clicks on the fast-pay show-bank-card screen. Before branching on the clicked view,
 * every click trims the card number and valid-date fields and saves them to the fast-pay context,
 * so this also happens for the banks link and the camera icon. The next button requires a card
 * number, and a date when the valid-date row is visible. It then starts the card photo upload with
 * a progress dialog and logs an event chosen by the fast-pay channel. The supported-banks link and
 * the camera icon move the flow on, the camera icon with an OCR configuration.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.tam.activity.ShowBankCardActivity;
import me.andpay.apos.tam.flow.model.FastPayOCRContext;
import me.andpay.apos.tam.flow.model.FastPayTxnContext;
import me.andpay.apos.tam.helper.FastPayTxnDataCenter;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.mobile.ocr.model.OCRConfiguration;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class FastPayShowBankcardEventController extends AbstractEventController{

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        ShowBankCardActivity showBankCardActivity = (ShowBankCardActivity)activity;
        String cardNo = StringUtil.trimAll(showBankCardActivity.cardNumberEt.getText().toString());
        String validDate = StringUtil.trimAll(showBankCardActivity.validDateEt.getText().toString());
        // The save happens before validation, so even blank or rejected input is written to the
        // context.
        FastPayTxnDataCenter.savePreBoundCard2Context(cardNo, validDate);
        int viewId = view.getId();
        switch (viewId){
            case R.id.next_btn:
                if(StringUtil.isBlank(cardNo)){
                    PromptDialog promptDialog = new PromptDialog(showBankCardActivity,"提示","请输入正确的卡号");
                    promptDialog.setCancelable(false);
                    promptDialog.show();
                    return;
                }
                // The valid date is required only while its row is visible, so a hidden row lets a
                // blank date pass.
                boolean needValid = showBankCardActivity.validDateLay.getVisibility() == View.VISIBLE;
                if(needValid && StringUtil.isBlank(validDate)){
                    PromptDialog promptDialog = new PromptDialog(showBankCardActivity,"提示","请输入正确的有效期");
                    promptDialog.setCancelable(false);
                    promptDialog.show();
                    return;
                }

                //上传卡凭证
                showBankCardActivity.mFastPayTxnControl.uploadCardPhoto();
                ProcessDialogUtil.showDialog(showBankCardActivity, "上传中...");
                FastPayTxnContext fastPayTxnContext = TiFlowControlImpl.instanceControl().getFlowContextData(FastPayTxnContext.class);
                // Only BIND_NEW_CARD and REBIND_CARD log an event, each under its own name. Any
                // other channel logs nothing but still uploads.
                switch (fastPayTxnContext.getFastPayChannel()){
                    case BIND_NEW_CARD:
                        EventPublisherManager.getInstance().publishOriginalEvent("v_fp_modifyCardPage_clickConfirmBtn", null);
                        break;
                    case REBIND_CARD:
                        EventPublisherManager.getInstance().publishOriginalEvent("v_fp_modifyCardPage_clickConfirmBtn2", null);
                        break;
                    default:
                        break;
                }
                break;
            case R.id.support_banks_tv:
                //去支持的银行列表
                showBankCardActivity.nextSetup("success3");
                EventPublisherManager.getInstance().publishOriginalEvent("v_fp_modifyCardPage_supportedBankBtn", null);
                break;
            case R.id.card_camera_iv:
                // Sets the toShowBankCard flag on the OCR context and writes the context back to
                // the flow before stepping on, so the next step reads the updated value.
                FastPayOCRContext fastPayOCRContext = showBankCardActivity.getFlowContextData(FastPayOCRContext.class);
                fastPayOCRContext.setToShowBankCard(true);
                showBankCardActivity.setFlowContextData(fastPayOCRContext);
                //调用ocr
                OCRConfiguration ocrConfiguration = OCRConfigurationUtil.getFastPayOCRConfiguration();
                Map<String, String> params = new HashMap<>();
                // The OCR configuration travels as a serialized string under the
                // ocr_configuration_extra parameter of the "success" branch.
                params.put("ocr_configuration_extra", JacksonSerializer.newPrettySerializer().serializeAsString(ocrConfiguration));
                showBankCardActivity.nextSetup("success", params);
                EventPublisherManager.getInstance().publishOriginalEvent("v_fp_modifyCardPage_ocrBtn", null);
                break;
        }
    }
}
