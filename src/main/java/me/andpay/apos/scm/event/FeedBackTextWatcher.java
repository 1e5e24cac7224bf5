/*
 * Keeps the feedback screen's send button in step with its text field: after every edit the button
 * is enabled only while the text is non-empty by StringUtil.isEmpty, and disabled otherwise.
 */
package me.andpay.apos.scm.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.scm.activity.ScmFeedbackActivity;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class FeedBackTextWatcher extends AbstractEventController {
	
	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		
	}
	
	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		
	}
	
	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable editable) {
		// The host must be a ScmFeedbackActivity; the cast is unchecked and its send button is
		// toggled directly.
		ScmFeedbackActivity scmFeedbackActivity = (ScmFeedbackActivity)activity;
		if (StringUtil.isEmpty(editable.toString())) {
			scmFeedbackActivity.getSendButton().setEnabled(false);
		} else {
			scmFeedbackActivity.getSendButton().setEnabled(true);
		}
	}

	
}
