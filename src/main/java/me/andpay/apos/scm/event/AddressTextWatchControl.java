/*
 * Groups the phone field's text on AddressActivity as the user types. beforeTextChanged must run
 * first to save the old text. onTextChanged compares that text with the new text and calls
 * segmentString forward when it grows, or backward when it shrinks.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.scm.activity.AddressActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class AddressTextWatchControl extends AbstractEventController{
  private static final int[] segmentPoints = {3, 7};
  
  /**
   * Set by beforeTextChanged and read by onTextChanged, so the framework must call before first or
   * the length check fails on null.
   */
  private String unchangedText;
  
  private String changedText;
  
  @Override
  public void onTextChanged(Activity activity, FormBean formBean, CharSequence s,  
      int start, int before, int count) {
    AddressActivity addressActivity = (AddressActivity)activity;
    TiCleanableEditText charSequence = addressActivity.scm_address_phone_text;
    changedText = s.toString();
    if (changedText.length() > unchangedText.length()) {
      EditTextUtil.segmentString(charSequence, s.toString(), segmentPoints, start + before, true);
    }
    // Shrinking is judged against the trimmed old text. For example, old "123 " and new "123" give
    // 3 < 3, which is false, so no backward segmenting happens.
    if(changedText.length() < unchangedText.trim().length()) {
      EditTextUtil.segmentString(charSequence, s.toString(), segmentPoints, start - before, false);
    }
  }
  
  public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s,  
      int start, int count, int after) {
    unchangedText = s.toString();
  }
  
  public void afterTextChanged(Activity activity, FormBean formBean, Editable editable) {
    
  }
}
