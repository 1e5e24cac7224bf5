/*
 * Keeps the two send buttons of the transaction-document screen in step with its inputs on every
 * text change. The email button is enabled when the email field holds any text. The SMS button is
 * enabled when the phone field holds at least 11 characters.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.tam.activity.SendTransactionDocumentActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class DocumentEditWatcherController extends AbstractEventController {
  /**
   * Only a minimum length. The content is not checked here, so any 11 characters enable the SMS
   * button.
   */
  private static final int phoneNumberLenth = 11;

  public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count){
    SendTransactionDocumentActivity sendTransactionDocumentActivity = (SendTransactionDocumentActivity) activity;

    if(sendTransactionDocumentActivity.emailEditText.length() > 0) {
      sendTransactionDocumentActivity.postEmailbtn.setEnabled(true);
    } else {
      sendTransactionDocumentActivity.postEmailbtn.setEnabled(false);
    }

    if(sendTransactionDocumentActivity.phoneEditText.length() >= phoneNumberLenth) {
      sendTransactionDocumentActivity.postSmsbtn.setEnabled(true);
    } else {
      sendTransactionDocumentActivity.postSmsbtn.setEnabled(false);
    }
  }

  @Override
  public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {

  }

  @Override
  public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
  }
}
