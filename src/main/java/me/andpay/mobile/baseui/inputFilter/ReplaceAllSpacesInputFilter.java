/*
 * Input filter that removes every space from entered text that contains one, so pasting " a b "
 * inserts "ab".
 */
package me.andpay.mobile.baseui.inputFilter;

import android.text.InputFilter;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;

public class ReplaceAllSpacesInputFilter implements InputFilter {

	@Override
	public CharSequence filter(CharSequence source, int start, int end,
			Spanned dest, int dstart, int dend) {
		// Returning null when no space is found keeps the entered text as typed.
		for (int i = start; i < end; i++) {
            if (source.charAt(i) == ' ') {
                char[] v = new char[end - start];
                TextUtils.getChars(source, start, end, v, 0);
                String s = new String(v).trim();
                s = s.replace(" ", "");
                
                 if (source instanceof Spanned) { 
                     // Spanned input is copied together with its spans. Characters up to and
                     // including the space are trimmed at both ends, then inner spaces are deleted
                     // from the back so that earlier indices stay valid.
                     SpannableStringBuilder sp = new SpannableStringBuilder(source, start, end);
                     int b = 0, e = sp.length();
                     while (b < e && sp.charAt(b) <= ' ') b++;
                     while (e > b && sp.charAt(e - 1) <= ' ') e--;
                     sp.delete(e, sp.length());
                     sp.delete(0, b);
                     for (int j = sp.length() - 1; j >= 0; j--) {
                         if (sp.charAt(j) == ' ') sp.delete(j, j + 1);
                     }
                     return sp; 
                 } else { 
                    return s; 
                 } 
            }
        }
        return null;
	}

}
