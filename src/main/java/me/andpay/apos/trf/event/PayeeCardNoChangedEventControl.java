/*
 * Groups the payee card number into space-separated blocks while it is typed and keeps the cursor
 * near the edit. beforeTextChanged stores the old text, and onTextChanged compares lengths to
 * choose an add or delete reformat. It also clears the bank name and icon when the field becomes
 * empty. afterTextChanged re-checks the next button.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PayeeCardNoChangedEventControl extends AbstractEventController {

  private String unchangedText;
  private String changedText;

  @Override
  public void beforeTextChanged(Activity activity, FormBean formData,
      CharSequence s, int start, int count, int after) {
    unchangedText = s.toString();
  }

  @Override
  public void onTextChanged(Activity activity, FormBean formData,
      CharSequence s, int start, int before, int count) {
    PayeeInfomationActivity trfActivity = (PayeeInfomationActivity)activity;
    changedText = s.toString();
    changeFontSizeAndClearImage(changedText.length(), trfActivity);
    if(changedText.length() > unchangedText.length()) {
      int cursorPos = start + before;
      formatInputText(trfActivity, s.toString(), cursorPos, true);
      s.toString().substring(0, cursorPos + 1);
    }

    // A deletion is detected against the trimmed old text.
    if(changedText.length() < unchangedText.trim().length()){
      formatInputText(trfActivity, s.toString(), start + count - 1, false);
    }
  }

  @Override
  public void afterTextChanged(Activity activity, FormBean formData, Editable s) {
    PayeeInfomationActivity cardNoActivity = (PayeeInfomationActivity)activity;
    cardNoActivity.enableNextBotton();
  }

  /**
   * Strips spaces and adds a space before every fourth digit after the first block, so "123456789"
   * becomes "1234 5678 9".
   */
  private String formatInputText(PayeeInfomationActivity activity, String content, int cursorPos, boolean isAdd) {
    String digits = content.replace(" ", "").trim();

    // Group the card number into blocks separated by spaces
    StringBuffer formatedContent = new StringBuffer();
    int index = 0;
    for(int iter=0; iter<digits.length(); iter= iter+1) {
      formatedContent.append(digits.substring(iter, iter + 1));
      if((iter % 4) == 0 && iter != 0) {
        formatedContent.insert(iter + index, " ");
        index ++;
      }
    }

    String formated = formatedContent.toString().trim();

    // An already grouped value is returned without writing to the field.
    if (formated.equals(content)) {
      return formated;
    }

    activity.cardNoEdit.setText(formated);
    if(!isAdd) {
      if(content.endsWith(" ")) {
        activity.cardNoEdit.setSelection(cursorPos);
      }else {
        activity.cardNoEdit.setSelection(cursorPos + 1);
      }
    } else {
      // When spaces were added, the cursor skips them. Example: "12345" with cursorPos 4 becomes
      // "1234 5", and the selection is 4+1+1=6, the end.
      if(formated.length() > content.length()) {
        activity.cardNoEdit.setSelection(cursorPos + (formated.length() - content.length()) + 1);
      }else {
        activity.cardNoEdit.setSelection(cursorPos + 1);
      }
    }
    return formated;
  }

  private void changeFontSizeAndClearImage(int textLength, PayeeInfomationActivity activity) {
    if(textLength == 0) {
      onTextViewWithoutContent(activity);
    }
  }

  /**
   * Runs only when the field is empty; clears the bank label and hides its icon if it is visible.
   */
  private void onTextViewWithoutContent(PayeeInfomationActivity activity) {
    activity.bankText.setText("");
    if(activity.bankIconImage.getVisibility() == View.VISIBLE) {
      activity.bankIconImage.setVisibility(View.GONE);
    }
  }


}
