/*
 * Reformats the payee amount field while it is typed. beforeTextChanged stores the old length, and
 * onTextChanged compares it with the new length to choose an add or delete reformat. The text is
 * rewritten with thousands commas, at most 7 integer digits and 2 decimals, and then the cursor is
 * placed. The two length fields carry state between callbacks, so beforeTextChanged must run first
 * for each edit; afterTextChanged re-checks the next button.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.trf.activity.PayeeInfomationActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PayeeAmtChangedEventControl extends AbstractEventController {

  private static final String DECIMAL_POINT = ".";
  private static final String AMOUNT_SPLIT = ",";

  private int changedLenth;
  private int unchangedLenth;

  @Override
  public void onTextChanged(Activity activity, FormBean formData, 
      CharSequence s, int start, int before, int count) {
    PayeeInfomationActivity acti = (PayeeInfomationActivity)activity;
    changedLenth = s.length();
    // Position just past the replaced text; typing one character at start 3 with before 0 gives 3.
    int editStart = start + before;

    if(changedLenth == 0) {
      return;
    }

    // Edits that keep the length unchanged, such as replacing one character, are not reformatted.
    if(changedLenth > unchangedLenth) {
      formatInputAmount(s, acti, editStart, true);
    }

    if(changedLenth < unchangedLenth) {
      formatInputAmount(s, acti, editStart, false);
    }
  }

  @Override
  public void beforeTextChanged(Activity activity, FormBean formData, 
      CharSequence s, int start, int count, int after) {
    unchangedLenth = s.length();  
  }

  @Override
  public void afterTextChanged(Activity activity, FormBean formData, Editable s) {
    PayeeInfomationActivity acti = (PayeeInfomationActivity)activity;
    acti.enableNextBotton();
  }

  private int getSplitCount(String amount) {
    int count = 0;
    for(int iter=0;iter<amount.length();iter++) {
      if(amount.charAt(iter) == ',')
        count++;
    }
    return count;
  }

  private void formatInputAmount(CharSequence s, PayeeInfomationActivity acti, 
      int editStart, boolean isAdd) {
    String orginalText =s.toString();
    StringBuffer fullInputBuffer = new StringBuffer();

    int cursorPosition = editStart;

    if(orginalText.contains(DECIMAL_POINT)) {
      // Splits on a literal dot; "1." gives ["1"], so the dot is re-added with no decimals, and
      // ".5" gives an empty integer part, which only moves the cursor.
      String[] splitedNubs = orginalText.split("[.]");
      if(splitedNubs.length==0) {
        return;
      }

      String intPart = splitedNubs[0];
      String decPart = null;

      if(intPart.length() > 0) {
        Object[] formatResult = formatIntegerPart(intPart, editStart, isAdd);
        intPart = (String)formatResult[0];
        cursorPosition = (Integer)formatResult[1];
      }
      else {
        cursorPosition ++;
      }

      fullInputBuffer.append(intPart);
      fullInputBuffer.append(DECIMAL_POINT);

      if(splitedNubs.length > 1) {
        decPart = splitedNubs[1];
        fullInputBuffer.append(formatDecimalPart(decPart));
      }
    }
    else {
      Object[] formatResult = formatIntegerPart(orginalText, editStart, isAdd);
      fullInputBuffer.append(formatResult[0]);
      cursorPosition = (Integer)formatResult[1];
    }

    acti.amtEdit.setText(fullInputBuffer.toString());

    // Keeps the cursor within 0 and the new text length.
    if(cursorPosition > fullInputBuffer.toString().length()) {
      acti.amtEdit.setSelection(fullInputBuffer.toString().length());
    }
    else if(cursorPosition < 0) {
      acti.amtEdit.setSelection(0);
    }
    else {
      acti.amtEdit.setSelection(cursorPosition);
    }
  }

  /**
   * Strips commas and keeps at most 2 digits, so "123" becomes "12".
   */
  private String formatDecimalPart(String decPart) {

    int decimalPartMaxLength = 2;

    decPart = decPart.replace(",", "");
    return decPart.substring(0, decPart.length() <= decimalPartMaxLength ? 
        decPart.length() : decimalPartMaxLength);
  }

  /**
   * Returns the grouped text and the new cursor. Example: "1234" with cursor 3 on add gets one
   * comma, moving the cursor to 4, and returns "1,234" with cursor 5.
   */
  private Object[] formatIntegerPart(String intPart, int cursorPosition, boolean isAdd) {

    int integerPartMaxLength = 7;

    // When adding just before a comma, the cursor steps past that comma.
    if(isAdd && intPart.length() > (cursorPosition + 1) 
        && (intPart.charAt(cursorPosition + 1) == ',')) {
      cursorPosition ++;
    }

    // The cursor is shifted left by the comma count of the unstripped text, because the commas are
    // removed next.
    cursorPosition = cursorPosition - getSplitCount(intPart);
    intPart = intPart.replace(",", "");

    // Caps the integer part at 7 digits ("12345678" becomes "1234567") and the cursor at 8.
    if(intPart.length() > integerPartMaxLength) {
      intPart = intPart.substring(0, integerPartMaxLength);

      if(cursorPosition > 8) {
        cursorPosition = 8;
      }
    }

    StringBuffer formatedText = new StringBuffer();
    int i = 0;
    while(i < intPart.length()) {
      formatedText.append(intPart.charAt(i));

      int rest = intPart.length() - 1 - i;
      // A comma goes after each digit that leaves a multiple of three digits to its right, so
      // "1234567" becomes "1,234,567"; each comma moves the cursor right by one.
      if(rest > 0 && rest % 3 == 0) {
        formatedText.append(AMOUNT_SPLIT);
        cursorPosition += 1;
      }
      i++;
    }

    if(isAdd) {
      return new Object[]{formatedText.toString(), cursorPosition + 1};
    }
    else {
      return new Object[]{formatedText.toString(), cursorPosition - 1};
    }
  }
}
