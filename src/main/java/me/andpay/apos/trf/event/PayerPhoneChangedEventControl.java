/*
 * Regroups the phone field's text at the cut points 3 and 7 while the user types, and keeps the
 * cursor the same distance from the end of the text. It also asks the activity to re-check the
 * next-step button after every change. beforeTextChanged must run before onTextChanged so that the
 * old length is stored and the change can be classed as an insertion, a deletion or a same-length
 * replacement.
 */
package me.andpay.apos.trf.event;

import android.app.Activity;
import android.text.Editable;

import me.andpay.apos.common.util.SegmentStringUtil;
import me.andpay.apos.trf.activity.PayerInfomationActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class PayerPhoneChangedEventControl extends AbstractEventController {
	
	private static final int[] segmentPoints = new int[]{3, 7};//分割点
	private int changedLenth;//文本变化后的长度
	private int beforceChangedLength;//文本长度变化前的长度
	
	@Override
	public void onTextChanged(Activity activity,FormBean formBean, CharSequence s, int start,int before, int count) {		
		// Empty text returns early, so nothing is reformatted.
		if(s.length()==0)
			return;
		PayerInfomationActivity infoActivity=(PayerInfomationActivity)activity;
		changedLenth = s.length();
		if (changedLenth > beforceChangedLength){//添加字符
			// Example: "138" becomes "1381" with start=3 and before=0, so postLengthDiff = 4 - 3 =
			// 1. If the grouped text is 5 characters long, the cursor goes to 5 - 1 + 1 = 5, the
			// end.
			int postLengthDiff = s.length() - (start+before);//向后数有多少字符，添加以后保持在后数的相同位置
			String text = SegmentStringUtil.segmentInputString(s.toString(), segmentPoints);
			infoActivity.phoneEdit.setText(text);
			int cursorEndPosition = text.length() - postLengthDiff+1;
			infoActivity.phoneEdit.setSelection(cursorEndPosition);
		} else if(changedLenth < beforceChangedLength){//删除字符
			int postLengthDiff = s.length() - (start+before);//向后数有多少字符，删除以后保持在后数的相同位置
			String text = SegmentStringUtil.segmentInputString(s.toString(), segmentPoints);
			infoActivity.phoneEdit.setText(text);
			int cursorEndPosition = text.length() - postLengthDiff-1;
			infoActivity.phoneEdit.setSelection(cursorEndPosition);
		} else {//替换字符，替换前后长度相等
			// The text is left alone here, and only the cursor moves to the end of the replaced
			// range.
			int cursorEndPosition = start + before;
			infoActivity.phoneEdit.setSelection(cursorEndPosition);
		}
	}
	
	@Override
	public void beforeTextChanged(Activity activity, FormBean formBean, CharSequence s, int start, int count, int after) {
		beforceChangedLength = s.length();
	}
	
	@Override
	public void afterTextChanged(Activity activity,FormBean formBean, Editable s) {
		PayerInfomationActivity infoActivity=(PayerInfomationActivity)activity;		
		// Runs after every edit, including the reformatting setText above.
		infoActivity.enableNextBotton();
	}
}
