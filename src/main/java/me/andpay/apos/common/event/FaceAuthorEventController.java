package me.andpay.apos.common.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.seb.activity.FaceAuthorActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * The agree / not agree buttons of the face authentication authorisation.
 */
public class FaceAuthorEventController extends AbstractEventController {

	public void onClick(Activity activity, FormBean formBean, View view) {
		FaceAuthorActivity faceAuthorActivity = (FaceAuthorActivity) activity;
		faceAuthorActivity.isAgreeFaceAuthor(view.getId() == R.id.btn_face_author_agree);
	}
}
