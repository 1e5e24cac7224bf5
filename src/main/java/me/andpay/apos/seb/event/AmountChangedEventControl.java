/*
 * Formats the sale amount typed into the daily-pay amount field as a money string with commas
 * every three integer digits and at most two decimal digits, and puts the cursor back next to the
 * digit just edited. beforeTextChanged records the old length, and onTextChanged compares it with
 * the new length to tell an insertion from a deletion. From that it picks a cursor offset and
 * hands the text to formatInputAmount. formatInputAmount splits off the fraction, regroups the
 * integer part with formatIntegerPart and writes the result back with setText and setSelection. On
 * every change the currency tag is also shown or hidden, depending on whether the field is empty.
 */
package me.andpay.apos.seb.event;

import android.app.Activity;
import android.text.Editable;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.seb.activity.OpenDailyPayActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 *日结支付设置售卖金额事件控制类
 */
public class AmountChangedEventControl extends AbstractEventController {

	private static final String AMOUNT_SPLIT = ",";
	private static final String DECIMAL_POINT = ".";
	/**
	 * Length before the current edit, set in beforeTextChanged; onTextChanged compares it with
	 * changedLenth to choose the insert, delete or no-change branch.
	 */
	private int unchangedLenth;
	private int changedLenth;

	public void onTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int before, int count) {
		OpenDailyPayActivity openDailyPayActivity = (OpenDailyPayActivity) activity;

		changedLenth = s.length();
		changeFontSizeAndClearImage(changedLenth, openDailyPayActivity);
		
		// Empty text has nothing to format; the currency tag has already been hidden above.
		if(s.length() == 0) return; 
		
		// Inserting one digit at position 3 gives offset 3, and formatIntegerPart adds 1, so the
		// cursor lands just after the new digit.
		if(changedLenth > unchangedLenth) {  //输入内容
			formatInputAmount(s, openDailyPayActivity, start + before);
		}else if(changedLenth < unchangedLenth) { //删除内容
			// Deleting one character at position 3 gives start 3 and count 0, so the offset is 2;
			// the +1 in formatIntegerPart puts the cursor at 3, where the character was.
			formatInputAmount(s, openDailyPayActivity, start + count - 1);
		}else { //无变化
			// A same-length replacement is not reformatted; only the cursor moves to the end.
			openDailyPayActivity.amountEdit.setSelection(changedLenth);
		}
		
	}

	public void beforeTextChanged(Activity activity, FormBean formBean,
			CharSequence s, int start, int count, int after) {
		unchangedLenth = s.length();
	}

	public void afterTextChanged(Activity activity, FormBean formBean,
			Editable s) {
		
	}

	private int getSplitCount(String s) {
		int count = 0;
		for (int i = 0; i < s.length(); i++) {
			if(s.charAt(i) == AMOUNT_SPLIT.charAt(0)) count ++;
		}
		return count;
	}

	private void formatInputAmount(CharSequence s, OpenDailyPayActivity openDailyPayActivity, int cursorOffset) {
		String str = s.toString();
		int indexCursor = 0;
		if(str.contains(DECIMAL_POINT)) { //存在小数点，先处理分隔符，再处理小数点
			StringBuffer textBuilder = new StringBuffer();
			// The regex "[.]" matches a literal dot. "1.2.3" splits into three parts, and only the
			// first two are kept below, so the extra dots are dropped.
			String[] amountTmpArr = str.split("[.]");
			// A text of just "." splits to an empty array because trailing empty strings are
			// removed, so the text is left as typed.
			if(amountTmpArr.length == 0) return;
			String integerPart = amountTmpArr[0];
			if(integerPart.length() > 0) {
				Object objArr[] = formatIntegerPart(integerPart, cursorOffset);
				integerPart = (String) objArr[0];
				indexCursor = (int)objArr[1];
			}else {
				// With an empty integer part, such as ".5", no commas are involved and the cursor
				// is only shifted past the dot.
				indexCursor = cursorOffset + 1;
			}
			
			textBuilder.append(integerPart);
			textBuilder.append(DECIMAL_POINT);
			// "12." splits into a single part, so the dot is kept with no digits after it.
			if(amountTmpArr.length > 1) {
				textBuilder.append(formatDecimalPart(amountTmpArr[1]));
			}
			openDailyPayActivity.amountEdit.setText(textBuilder.toString());
			
			// Example: "1234.567" with offset 3 becomes "1,234.56" with cursor 5, which is inside
			// the text. A cursor past the end is clamped to the end.
			if(indexCursor < textBuilder.toString().length()) {
				openDailyPayActivity.amountEdit.setSelection(indexCursor);//移动光标
			}else {
				openDailyPayActivity.amountEdit.setSelection(textBuilder.toString().length());
			}
		}else { //不存在小数点
			Object objArr[] = formatIntegerPart(str,cursorOffset);
			String amountStr = (String) objArr[0];
			indexCursor = (int)objArr[1];
			openDailyPayActivity.amountEdit.setText(amountStr);
			if(indexCursor > amountStr.length()) indexCursor = amountStr.length();
			openDailyPayActivity.amountEdit.setSelection(indexCursor);
		}
	}

	/**
	 * Removes any commas from the fraction and keeps at most its first two characters: "5" stays
	 * "5" and "567" becomes "56".
	 */
	private String formatDecimalPart(String amountStr) {
		amountStr = amountStr.replace(AMOUNT_SPLIT, "");
		return amountStr.substring(0,amountStr.length() <= 2 ? amountStr.length() : 2);
	}
	
	private Object[] formatIntegerPart(String userInput, int cursorOffset) {
		// Every comma already in the input is subtracted from the cursor, and each comma re-added
		// in the loop adds one back.
		int cursor = cursorOffset - getSplitCount(userInput);
		String input = userInput.replace(AMOUNT_SPLIT, "");
		
		StringBuffer inputAmountBuffer = new StringBuffer();
		for(int i=0; i<input.length() ; i++) { //往字符串添加千分位,
			char str = input.charAt(i);
			inputAmountBuffer.append(str);
			// d is the number of digits to the right of this one; a comma follows whenever d is a
			// positive multiple of 3, so "1234567" becomes "1,234,567".
			int d = input.length() - 1 - i;
			if(d > 0) {
				if(d%3 == 0) {
					inputAmountBuffer.append(",");
					cursor++;
				}
			}
		}
		
		// A deletion before the first comma can bring the cursor below 0; it stops at the start.
		return new Object[]{inputAmountBuffer.toString(),Math.max(cursor + 1, 0)};
	}

	/**
	 * The tag is made visible only if it is currently GONE. Non-empty text with the tag already
	 * visible leaves it, and its colour, unchanged.
	 */
	private void changeFontSizeAndClearImage(int length, OpenDailyPayActivity openDailyPayActivity) {
		if(length > 0 && openDailyPayActivity.currencyTagView.getVisibility() == View.GONE) {//编辑框有内容且货币符号隐藏时，显示货币符号
			onTextViewWithContent(openDailyPayActivity);
		}else if(length == 0){//清空输入框
			onTextViewWithoutContent(openDailyPayActivity);
		}
	}
	
	private void onTextViewWithContent(OpenDailyPayActivity openDailyPayActivity) {
		openDailyPayActivity.currencyTagView.setVisibility(View.VISIBLE);
		// The tag colour depends on whether the flow context is in modify mode.
		if(openDailyPayActivity.expandBusinessContext.isModify()) { 
			openDailyPayActivity.currencyTagView.setTextColor(openDailyPayActivity.getResources().getColor(R.color.common_text_7));
		}else {
			openDailyPayActivity.currencyTagView.setTextColor(openDailyPayActivity.getResources().getColor(R.color.common_text_5));
		}
	}
	private void onTextViewWithoutContent(OpenDailyPayActivity openDailyPayActivity) {
		openDailyPayActivity.currencyTagView.setVisibility(View.GONE);
	}
}
