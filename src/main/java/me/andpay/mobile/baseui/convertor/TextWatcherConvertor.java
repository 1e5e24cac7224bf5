/*
 * Keeps a TiCleanableEditText's clear icon in step with its content and, when segment points are
 * given, regroups the text with spaces after each change. beforeTextChanged records the old length
 * and onTextChanged rewrites the text when the length differs. afterTextChanged then moves the
 * cursor to the end, since setText resets it.
 */
package me.andpay.mobile.baseui.convertor;

import android.text.Editable;
import android.text.TextWatcher;

import me.andpay.mobile.baseui.TiCleanableEditText;
import me.andpay.mobile.baseui.util.SegmentStringUtil;

public class TextWatcherConvertor implements TextWatcher{

	private TiCleanableEditText editText;
	private int[] segmentPoints;
	
	private int beforeChangedLength;
	private int changedLenth;
	
	public TextWatcherConvertor(TiCleanableEditText editText, int[] segmentPoints){
		this.editText = editText;
		this.segmentPoints = segmentPoints;
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		//显示清空按钮
        boolean isVisible = editText.getText().toString().length() >= 1; 
        editText.setClearDrawableVisible(isVisible); 
        if(segmentPoints == null){
			return;
		}
        editText.setSelection(editText.getText().length());
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if(segmentPoints == null){
			return;
		}
		beforeChangedLength = s.length();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		if(segmentPoints == null){
			return;
		}
		if(s.length() == 0){
			return;
		}
		
		changedLenth = s.length();
		// Growth and shrinkage are handled alike. An edit that keeps the length, such as replacing
		// one character, leaves the text as typed.
		if(changedLenth > beforeChangedLength){
			//增加字符
			String sText = SegmentStringUtil.segmentInputString(s.toString(), segmentPoints);
			editText.setText(sText);
		}else if(changedLenth < beforeChangedLength){
			//删除字符
			String sText = SegmentStringUtil.segmentInputString(s.toString(), segmentPoints);
			editText.setText(sText);
		}
	}
}
