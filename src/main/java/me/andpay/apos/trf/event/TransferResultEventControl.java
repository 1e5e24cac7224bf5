/*
 * Forwards every click on the transfer result screen, whichever view was tapped, to the activity's
 * onNextButtonClick.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.trf.activity.TransferResultActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class TransferResultEventControl extends AbstractEventController {
	@Override
	public void onClick(Activity activity, FormBean formBean, View view) {
      TransferResultActivity resultActivity = (TransferResultActivity)activity;
      resultActivity.onNextButtonClick();
   }
}
