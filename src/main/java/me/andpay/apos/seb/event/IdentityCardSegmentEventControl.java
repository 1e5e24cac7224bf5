/*
 * Inserts separator spaces into an identity or licence number while it is typed, and refreshes
 * next-button state on several registration and challenge screens. beforeTextChanged stores the
 * old text. onTextChanged compares its length with the new text to tell a single-character insert
 * from a delete, then passes the matching field to EditTextUtil.segmentString with fixed split
 * points. The two text callbacks share unchangedText, so beforeTextChanged must run before each
 * onTextChanged. Releasing a touch moves the cursor to the end of the field.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.text.Editable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import me.andpay.apos.seb.activity.FaceppResultActivity;
import me.andpay.apos.seb.activity.RegisterCompanyActivity;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.activity.SupplyPersonalActivity;
import me.andpay.apos.tam.activity.ChallengeElementsActivity;
import me.andpay.apos.tcm.activity.PhotoChallengeActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class IdentityCardSegmentEventControl extends
		AbstractEventController {

	/**
	 * Text as it was before the current edit; written in beforeTextChanged and read in
	 * onTextChanged.
	 */
	private String unchangedText;
	
	private String changedText;
	
	/**
	 * Split positions handed to EditTextUtil.segmentString; the same array is used for inserts and
	 * deletes.
	 */
	private static final int[] segmentPoints = new int[] { 6, 14 };
	
	@Override
	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		// The field to reformat is chosen by activity type; on RegisterCompanyActivity the licence
		// field is used and the next button is also re-evaluated on every change.
		TiCleanableEditText identityEdit = null;
		if(activity instanceof RegisterPersonalActivity){
			identityEdit = ((RegisterPersonalActivity)activity).identityEdit;
		}else if(activity instanceof RegisterCompanyActivity){
			identityEdit = ((RegisterCompanyActivity)activity).licenseEdit;
			RegisterCompanyActivity registerCompanyActivity = (RegisterCompanyActivity) activity;
			if (registerCompanyActivity.enableNextSetpButton()) {
				registerCompanyActivity.nextBtn.setEnabled(true);
			} else {
				registerCompanyActivity.nextBtn.setEnabled(false);
			}
		}else if(activity instanceof SupplyPersonalActivity){
			identityEdit = ((SupplyPersonalActivity)activity).identityEdit;
		}else if(activity instanceof FaceppResultActivity){
			identityEdit = ((FaceppResultActivity)activity).identityEdit;
		}else if(activity instanceof PhotoChallengeActivity){
			identityEdit = ((PhotoChallengeActivity)activity).identityEdit;
		}else if(activity instanceof ChallengeElementsActivity){
			identityEdit = ((ChallengeElementsActivity)activity).idCardEt;
		}else{
			// Activities not listed get no formatting.
			return;
		}
		changedText = s.toString();
		
		// Only a net gain of exactly one character counts as typing, so pasting several characters
		// skips formatting. Example: old "123456", typing "7" at index 6 gives start 6 and before
		// 0, so 6 is passed as the position.
		if (changedText.length() == unchangedText.length() + 1) {
			EditTextUtil.segmentString(identityEdit, s.toString(), segmentPoints, start + before, true);
		}
		// The delete case compares against the trimmed old text, so a trailing space in the old
		// value shifts which length counts as one shorter. Example: old "1234567" (7), deleting
		// one character leaves 6 = 7 - 1, so formatting runs with start - before.
		if (changedText.length() == unchangedText.trim().length() - 1) {
			EditTextUtil.segmentString(identityEdit, s.toString(), segmentPoints, start - before, false);
		}
	}

	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		unchangedText = s.toString();
	}

	@Override
	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		// Only the next button is refreshed here; RegisterCompanyActivity is handled in
		// onTextChanged instead, and other activities are ignored.
		if(activity instanceof RegisterPersonalActivity){
			RegisterPersonalActivity registerPersonalActivity = (RegisterPersonalActivity) activity;
			registerPersonalActivity.enableNextBtn();
		}else if(activity instanceof SupplyPersonalActivity){
			SupplyPersonalActivity supplyPersonalActivity = (SupplyPersonalActivity) activity;
			supplyPersonalActivity.enableNextBtn();
		}else if(activity instanceof FaceppResultActivity){
			FaceppResultActivity faceppResultActivity = (FaceppResultActivity) activity;
			faceppResultActivity.enableNextBtn();
		}else if(activity instanceof PhotoChallengeActivity){
			PhotoChallengeActivity photoChallengeActivity = (PhotoChallengeActivity) activity;
			photoChallengeActivity.enableNextBtn();
		}else if(activity instanceof ChallengeElementsActivity){
			ChallengeElementsActivity challengeElementsActivity = (ChallengeElementsActivity) activity;
			challengeElementsActivity.enableNextBtn();
		}
	}
	
	@Override
	public boolean onTouch(Activity activity, FormBean formBean, View v,
			MotionEvent event) {
		if(event.getAction() == MotionEvent.ACTION_UP){
			EditTextUtil.cursorMoveToEnd((EditText) v);
			v.requestFocus();
		}
		// Returning false lets the EditText still handle the touch as usual after the cursor move.
		return false;
	}
}
