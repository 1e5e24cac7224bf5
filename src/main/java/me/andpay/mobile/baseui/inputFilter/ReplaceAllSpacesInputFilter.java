package me.andpay.mobile.baseui.inputFilter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * Removes every space from inserted text, for example a pasted " 12 34 " becomes "1234".
 */
public class ReplaceAllSpacesInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Only the inserted range is checked. Text already in the field is untouched.
		for (int i = start; i < end; i++) {
            if (source.charAt(i) == ' ') {
                char[] v = new char[end - start];
                TextUtils.getChars(source, start, end, v, 0);
                String s = new String(v).trim();
                s = s.replace(" ", "");
                
                 if (source instanceof Spanned) { 
                     SpannableString sp = new SpannableString(s); 
                     TextUtils.copySpansFrom((Spanned) source, start, end, null, sp, 0); 
                     return sp; 
                 } else { 
                    return s; 
                 } 
            }
        }
        return null;
	}

}
