/*
 * Routes clicks on the payee information screen. The contact icon opens the common contact list
 * for result 2, and the scan icon starts bank card OCR with a serialized configuration. The bank
 * row opens the bank list for result 1, and the next button parses the amount and asks the
 * activity for the transfer fee.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.math.BigDecimal;

import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.activity.BankListActivity;
import me.andpay.apos.scan.ScanBankCardActivity;
import me.andpay.apos.tcm.helper.OCRConfigurationUtil;
import me.andpay.apos.trf.activity.CommonContactActivity;
import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PayeeInfomationEventControl extends AbstractEventController {

  @Override
  public void onClick(Activity activity, FormBean formData, View view) {
    PayeeInfomationActivity acti = (PayeeInfomationActivity) activity;

    switch (view.getId()) {
    case R.id.trf_common_payee_image:
      Intent intent = new Intent(acti, CommonContactActivity.class);
      intent.putExtra("transferContactQueryType", "0");
      acti.startActivityForResult(intent, 2);
      break;
    case R.id.trf_common_scan_image : {
      Intent i = new Intent(acti, ScanBankCardActivity.class);
      JacksonSerializer serializer = JacksonSerializer.newPrettySerializer();
      // The OCR configuration is passed to the scan screen as a JSON string extra; that screen is
      // started without waiting for a result.
      String str = serializer.serializeAsString(OCRConfigurationUtil.getBankCardOCRConfiguration());
      i.putExtra("ocr_configuration_extra", str);
      activity.startActivity(i);
      break;
    }
    case R.id.trf_payee_bank_lay: {
      // While the card number field has focus, a tap only moves focus to the bank row and returns,
      // so the bank list opens on a later tap.
      if(acti.cardNoEdit.hasFocus()) {
        acti.bankLayout.setFocusable(true);
        acti.bankLayout.setFocusableInTouchMode(true);
        acti.bankLayout.requestFocus();
        acti.bankLayout.requestFocusFromTouch();
        return;
      }

      Intent i = new Intent(acti, BankListActivity.class);
      i.putExtra("bankListType", "transfer");
      i.putExtra("isEnabled", true);

      acti.startActivityForResult(i, 1);
      break;
    }
    case R.id.trf_payee_next_step_btn : {
      String transAmt = acti.amtEdit.getText().toString();

      String errorMessage = "";
      // The formatting commas are removed before parsing, so "1,234.50" parses to 1234.50; empty
      // or malformed text throws, is caught, shows a prompt and sends no fee request.
      transAmt = transAmt.replace(",", "").trim();
      BigDecimal amount = null;
      try {
        amount = new BigDecimal(transAmt);
      } catch (Throwable e) {
        errorMessage = "转账金额格式错误";
      }
      
      if(StringUtil.isNotBlank(errorMessage)) {
        PromptDialog dialog = new PromptDialog(acti, "提示", errorMessage);
        dialog.show();
        return;
      }
      
      acti.submitTransferFeeRequest(amount);

      break;
    }
    }
  }
}
