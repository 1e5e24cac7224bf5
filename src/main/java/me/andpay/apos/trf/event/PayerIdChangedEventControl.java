/*
 * Segments the payer id field with spaces at the points 6 and 14 while it is typed, through
 * EditTextUtil.segmentString. beforeTextChanged stores the old text without spaces, and
 * onTextChanged compares character counts to choose an add or delete segmentation.
 * afterTextChanged asks the activity to validate its input.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.trf.activity.PayerInfomationActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class PayerIdChangedEventControl extends AbstractEventController {
  /**
   * Split points handed to EditTextUtil for every reformat.
   */
  private static final int[] segmentPoints = new int[]{6, 14};
  
  private String unchangedText;
  private String changedText;

  @Override
  public void beforeTextChanged(Activity activity, FormBean formData, 
      CharSequence s, int start, int count, int after) {
    unchangedText = s.toString().replace(" ", "").trim();
  }

  @Override
  public void onTextChanged(Activity activity, FormBean formData, 
      CharSequence s, int start, int before, int count) {
    PayerInfomationActivity payerInfoAcitivity = (PayerInfomationActivity)activity;
    TiCleanableEditText payerIdEdit = payerInfoAcitivity.idEdit;
    changedText = s.toString().replace(" ", "").trim();
    
    // Both texts have their spaces removed, so an edit that only adds or removes a space triggers
    // no resegmentation.
    if(changedText.length() > unchangedText.length()){
      int cursorPos = start + before;
      EditTextUtil.segmentString(
      payerIdEdit, s.toString(), segmentPoints, cursorPos, true);
    }

    if(changedText.length() < unchangedText.trim().length()){
      // On deletion the cursor is passed as start minus before, unlike the start plus before used
      // when adding.
      int cursorPos = start - before;
      EditTextUtil.segmentString(
      payerIdEdit, s.toString(), segmentPoints, cursorPos, false);
    }
  }
  
  @Override
  public void afterTextChanged(Activity activity, FormBean formData, Editable s) {
    PayerInfomationActivity payerActivity = (PayerInfomationActivity)activity;
    payerActivity.validateInputData();
  }
}
