package me.andpay.mobile.baseui.inputFilter;

import android.text.InputFilter;
import android.text.Spanned;

import java.util.regex.Pattern;

import me.andpay.mobile.baseui.util.RegExUtil;

/**
 * Removes special characters (ASCII and full-width symbols) from inserted text. When there are
 * none it returns null, which keeps the input as typed.
 */
public class SpecialCharsFilter implements InputFilter {

	private static final String SPECIAL_CHARS = "[`~!@#$%^&*()+=|{}':;\",\\[\\].<>/?\\\\～！＠＃￥％…＆＊（）—＋｜｛｝【】‘；：”“’。，、？]";

	private static final Pattern PATTERN = Pattern.compile(SPECIAL_CHARS);

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		String s = source.subSequence(start, end).toString();
		if (!PATTERN.matcher(s).find()) {
			return null;
		}
		return RegExUtil.filterText(s, SPECIAL_CHARS);
	}
}
