/*
 * Formats the phone field of either bind-card screen as it is typed, inserting segment breaks at
 * the positions in segmentPoints. beforeTextChanged stores the old text. onTextChanged then
 * compares the new text with it and segments for an insertion or for a deletion.
 */
package me.andpay.apos.tam.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.tam.activity.BindCardNoTakePhotoActivity;
import me.andpay.apos.tam.activity.BindCardTxnActivity;
import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.util.EditTextUtil;

public class FastPayInputPhoneNumberTextWatcherEventController extends AbstractEventController{

    private String changedText;

    private String unchangedText;

    /**
     * Positions passed to EditTextUtil.segmentString as the split points of the number.
     */
    private static final int[] segmentPoints = {3,7};



    @Override
    public void onTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int before, int count) {
        TiCleanableEditText phoneEt = null;
        if(activity instanceof BindCardTxnActivity){
            phoneEt = ((BindCardTxnActivity)activity).phoneEt;
        }else if(activity instanceof BindCardNoTakePhotoActivity){
            phoneEt = ((BindCardNoTakePhotoActivity)activity).phoneEt;
        }
        changedText = s.toString();
        // Growth past the old length is treated as an insertion at offset start + before.
        // Shrinking below the trimmed old length is treated as a deletion at start - before. Equal
        // lengths trigger no segmenting.
        if(changedText.length() > unchangedText.length())
            EditTextUtil.segmentString(phoneEt, s.toString(), segmentPoints, start + before, true);
        if(changedText.length() < unchangedText.trim().length())
            EditTextUtil.segmentString(phoneEt, s.toString(), segmentPoints, start - before, false);
    }

    @Override
    public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
        // The snapshot read by onTextChanged; a text watcher calls beforeTextChanged first, so
        // this is current for each change.
        unchangedText = s.toString();
    }

    @Override
    public void afterTextChanged(Activity activity, FormBean formBean, Editable s) {

    }

}
