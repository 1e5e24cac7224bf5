/*
 * Formats the phone number input on the challenge screen and enables the next button after each
 * edit. beforeTextChanged records the old text, so onTextChanged can tell whether characters were
 * added or removed.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.tam.activity.ChallengeElementsActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class PhoneNumberTextWatcherEventController extends AbstractEventController{
    /**
     * These are the split positions passed to segmentString: after the 3rd and after the 7th
     * character.
     */
    private static final int[] segmentPoints = new int[]{3, 7};
    private String changedText;
    /**
     * Set only by beforeTextChanged. The TextWatcher order of before, then on, then after
     * guarantees it is filled before onTextChanged reads it.
     */
    private String unchangedText;

    public void onTextChanged(Activity activity, FormBean formBean, CharSequence text, int start, int before, int count){
        TiCleanableEditText phoneEt = ((ChallengeElementsActivity) activity).phoneEt;
        changedText = text.toString();
        // On growth, the position after the replaced span, start + before, is passed with true.
        if (changedText.length() > unchangedText.length()) {
            EditTextUtil.segmentString(phoneEt, text.toString(), segmentPoints, start + before, true);
        }
        // On shrink, the new text is compared with the trimmed old text and start - before is
        // passed with false. When the lengths are equal, neither branch runs.
        if (changedText.length() < unchangedText.trim().length()) {
            EditTextUtil.segmentString(phoneEt, text.toString(), segmentPoints, start-before, false);
        }
    }

    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after){
        unchangedText = s.toString();
    }

    public void afterTextChanged(Activity activity, FormBean formBean, Editable s){
        ChallengeElementsActivity challengeElementsActivity = (ChallengeElementsActivity) activity;
        challengeElementsActivity.enableNextBtn();
    }
}
