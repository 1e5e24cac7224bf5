/*
 * Routes user events on the challenge-elements screen to that activity. The submit button logs an
 * analytics event and then submits the entered data. Any checkbox toggle asks the activity to
 * auto-fill its views, and each finished text edit makes it re-check whether the next button is
 * enabled. Every handler casts the incoming activity again and stores it in a field, so the field
 * holds the activity of the latest event.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;

import me.andpay.apos.R;
import me.andpay.apos.tam.activity.ChallengeElementsActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ChallengeElementsEventController extends AbstractEventController {

  private ChallengeElementsActivity mChallengeElementsActivity;


  public void onClick(Activity activity, FormBean formBean, View view) {
    mChallengeElementsActivity = (ChallengeElementsActivity)activity;

    if(view.getId() == R.id.submit_btn) {
      // The analytics event is published before the activity starts its submission. Any id other
      // than submit_btn is ignored.
      EventPublisherManager.getInstance().publishOriginalEvent("v_tam_fourFactorValidatePage_verifySubmitBtn", null);

      mChallengeElementsActivity.submitElementsData();
    }

  }

  public void onCheckedChanged(Activity activity, FormBean formBean, CompoundButton compoundButton, boolean b){
    mChallengeElementsActivity = (ChallengeElementsActivity)activity;
    mChallengeElementsActivity.autoFillView();
  }

  @Override
  public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {
    mChallengeElementsActivity = (ChallengeElementsActivity)activity;
    mChallengeElementsActivity.enableNextBtn();
  }

  @Override
  public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
  }

  @Override
  public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
  }
}
