/*
 * Routes clicks on the photo challenge screen to PhotoChallengeActivity by view id, and asks it to
 * re-check the next button after any text edit.
 */
package me.andpay.apos.tcm.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class OpenViewfinderEventController extends AbstractEventController {
	
	public void onClick(Activity activity, FormBean formBean, View view) {
		// The cast throws ClassCastException if this controller is bound to any other activity.
		PhotoChallengeActivity photoActivity = (PhotoChallengeActivity)activity;
		switch (view.getId()) {
		case R.id.tcm_photochallenge_input_layout: {
			photoActivity.startCamera();
			break;
		}
		case R.id.tam_photochallenge_reupload_layout: {
			photoActivity.uploadChallengePhoto();
			break;
		}
		case R.id.tcm_photochallenge_next_btn: {
			photoActivity.doNextStep();
			break;
		}
		case R.id.tcm_challenge_sample_wrong_text: {
			photoActivity.showWrongSampleView();
			break;
		}
		// Clicks on any other view are ignored.
		default:
			break;
		}
	}
	
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
	}

	
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
	}

	
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		// This runs after every edit, so the button state follows the current text; the other two
		// text callbacks do nothing.
		PhotoChallengeActivity photoActivity = (PhotoChallengeActivity)activity;
		photoActivity.enableNextBtn();
	}

}
