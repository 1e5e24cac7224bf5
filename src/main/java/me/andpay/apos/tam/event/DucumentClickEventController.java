/*
 * Sends a transaction voucher by SMS or by email when the matching send button is tapped. The
 * chosen receiver goes into the PostVoucherForm held by the form bean, and an analytics event
 * records the channel and the receiver. The form is then submitted asynchronously with a progress
 * dialog shown, and a PostVoucherCallbackImpl bound to the activity handles the result. A typed
 * phone number that fails validation stops the send with a prompt.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.view.View;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.apos.R;
import me.andpay.apos.cmview.CommonDialog;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.tam.activity.SendTransactionDocumentActivity;
import me.andpay.apos.tam.callback.impl.PostVoucherCallbackImpl;
import me.andpay.apos.tam.form.PostVoucherForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class DucumentClickEventController extends AbstractEventController {

  @Override
  public void onClick(Activity activity, FormBean formBean, View view) {
    SendTransactionDocumentActivity sendTransactionDocumentActivity = (SendTransactionDocumentActivity) activity;
    PostVoucherForm postVoucherForm = (PostVoucherForm) formBean.getData();
    String type = "";
    String revicer = "";
    if(view.getId() == R.id.tam_credentials_send_btn) {//点击短信
      revicer = sendTransactionDocumentActivity.phoneEditText.getText().toString();

      // A receiver containing seven asterisks is treated as masked. The activity's stored phone is
      // sent in its place and is not validated.
      if(revicer.indexOf("*******") >= 0) {
        revicer = sendTransactionDocumentActivity.phone;
        postVoucherForm.setPhone(revicer);
      } else {
        if(!validatePhoneNo(revicer)) {
          showErrorMsg(sendTransactionDocumentActivity,"手机号码格式不正确，请重新输入。");
          return;
        } else {
          postVoucherForm.setPhone(revicer);
        }
      }
      // Type "0" marks SMS and "1" marks email in the event parameters. For any other view, type
      // and receiver stay empty strings and the request is still submitted.
      type = "0";
    } else if(view.getId() == R.id.tam_credentials_email_send_btn){//点击邮件
      postVoucherForm.setEmail(sendTransactionDocumentActivity.emailEditText.getText().toString());
      revicer = sendTransactionDocumentActivity.emailEditText.getText().toString();
      type = "1";
    }

    Map<String, String> eventParams = new HashMap<>();
    eventParams.put("type", type);
    eventParams.put("receiver", revicer);
    EventPublisherManager.getInstance().publishOriginalEvent("v_tqm_tqmPostVoucherPage_sendBtn", eventParams);



    // The transaction id is set on the form just before submission, so it goes out with whichever
    // receiver was chosen above.
    postVoucherForm.setTxnId(sendTransactionDocumentActivity.txnId);//订单号
    EventRequest eventRequest = generateSubmitRequest(activity);
    eventRequest.open(formBean, EventRequest.Pattern.async);
    // The dialog is kept on the activity, where it remains reachable after this method returns.
    sendTransactionDocumentActivity.postDialog = new CommonDialog(activity,"凭证发送中...");
    sendTransactionDocumentActivity.postDialog.show();
    PostVoucherCallbackImpl callback = new PostVoucherCallbackImpl(sendTransactionDocumentActivity);
    eventRequest.callBack(callback);
    eventRequest.submit();
  }

  /**
   * 校验手机号码
   * */
  private boolean validatePhoneNo(String phoneNo) {
    // Null or empty input is rejected before the pattern runs.
    if(phoneNo == null || StringUtil.isEmpty(phoneNo.toString())) {
      return false;
    }
    // Accepts exactly 11 digits starting with 1. For example, 12345678901 passes, while the
    // 10-digit 1234567890 fails. The ^ and $ anchors make find() match the whole string.
    Pattern pattern = Pattern.compile("^((1[0-9][0-9]))\\d{8}$");
    Matcher matcher = pattern.matcher(phoneNo.toString());
    return matcher.find();
  }
  private void showErrorMsg(SendTransactionDocumentActivity sendTransactionDocumentActivity,String msg){
    PromptDialog promptDialog = new PromptDialog(sendTransactionDocumentActivity, null, msg);
    // Focus goes back to the phone field so the number can be corrected after the prompt.
    sendTransactionDocumentActivity.findViewById(sendTransactionDocumentActivity.phoneEditText.getId()).requestFocus();
    promptDialog.show();

  }
}
