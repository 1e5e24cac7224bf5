/*
 * Input filter that trims leading and trailing whitespace from entered text containing a space,
 * keeping inner spaces and, for spanned input, the spans over the kept part.
 */
package me.andpay.mobile.baseui.inputFilter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public class TrimInputFilter implements InputFilter {

	@Override 
    public CharSequence filter(CharSequence source, int start, int end, 
            Spanned dest, int dstart, int dend) { 
        for (int i = start; i < end; i++) 
        { 
            if (source.charAt(i) == ' ') 
            { 
                char[] v = new char[end - start]; 
                TextUtils.getChars(source, start, end, v, 0); 
                String raw = new String(v);
                String s = raw.trim();
                // Offset of the trimmed text within the raw copy, used to copy spans from the
                // matching source range; for "  ab " it is 2. Text made only of spaces trims to
                // empty, so the entry is dropped.
                int off = raw.indexOf(s);
                 
                if (source instanceof Spanned) 
                { 
                    SpannableString sp = new SpannableString(s); 
                    TextUtils.copySpansFrom((Spanned) source, start + off, start + off + s.length(), null, sp, 0); 
                    return sp; 
                } 
                else 
                { 
                    return s; 
                } 
            } 
        } 
        return null; 
    } 

}
