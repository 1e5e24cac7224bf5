/*
 * Filters the licence text field so it keeps only ASCII letters and digits, and routes taps on the
 * quota screen either to a photo picker or to submission. Each photo area opens the activity's
 * photo dialog with its own slot number. The submit button calls the activity's submit method. The
 * text watcher reads the activity's licenseText field, not the CharSequence passed in, so it
 * assumes the handled activity is a RaiseQuotaActivity.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.apos.R;
import me.andpay.apos.scm.activity.RaiseQuotaActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 *
 * 提升额度的事件处理类
 *
 */
public class RaiseQuotaEventControl extends AbstractEventController {

  @Override
  public void afterTextChanged(Activity activity, FormBean form, Editable s) {
  }

  @Override
  public void beforeTextChanged(Activity activity, FormBean form, CharSequence s,
                                int start, int count, int after) {
  }

  /**
   * 输入注册码实时验证
   *
   * */
  @Override
  public void onTextChanged(Activity activity, FormBean form, CharSequence s,
                            int start, int before, int count) {
    // The cast fails with ClassCastException if this controller is bound to any other activity.
    RaiseQuotaActivity raiseQuotaActivity = (RaiseQuotaActivity)activity;

    String referralCodeStr = raiseQuotaActivity.licenseText.getText().toString().trim();
    // For example, "ab-12 c" becomes "ab12c", and so does any text containing spaces, punctuation
    // or Chinese characters.
    String matchText = matchLegalText(referralCodeStr);
    // The text is rewritten only when filtering changed it. If setText calls this handler again,
    // the filtered text already equals its own filtered form, so the rewrite stops there.
    if (!referralCodeStr.equals(matchText)){
      raiseQuotaActivity.licenseText.setText(matchText);
      // Replacing the text would otherwise move the cursor, so it is placed at the end of the
      // filtered string.
      raiseQuotaActivity.licenseText.setSelection(matchText.length());
    }

  }

  @Override
  public void onClick(Activity activity, FormBean form, View view) {
    RaiseQuotaActivity raiseQuotaActivity = (RaiseQuotaActivity)activity;

    int viewId = view.getId();

    if (viewId == R.id.scm_apply_quota_license_lay) {
      // Slot numbers run 1 to 4: licence, person, cashier and shop interior. Each number tells
      // showPhotoSelectDialog which image is being chosen.
      raiseQuotaActivity.showPhotoSelectDialog(1);
    } else if (viewId == R.id.scm_apply_quota_submit_btn) {
      raiseQuotaActivity.submitRaiseQuota();
    } else if (viewId == R.id.scm_apply_quota_person_lay) {
      raiseQuotaActivity.showPhotoSelectDialog(2);
    } else if (viewId == R.id.scm_apply_quota_cashier_lay) {
      raiseQuotaActivity.showPhotoSelectDialog(3);
    } else if (viewId == R.id.scm_apply_quota_insideshop_lay) {
      raiseQuotaActivity.showPhotoSelectDialog(4);
    }

  }

  private String matchLegalText(String text) {
    //其他特殊字符和得过滤
    String regEx = "[^a-zA-Z0-9]";
    // The class excludes every character outside a-z, A-Z and 0-9, so whitespace is removed as
    // well.
    Pattern p = Pattern.compile(regEx);
    Matcher m = p.matcher(text);
    return m.replaceAll("").trim();
  }

}
