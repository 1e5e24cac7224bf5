/*
 * Input filter that strips characters outside an allowed set of CJK ideographs, ASCII letters and
 * digits, and listed punctuation from newly entered text.
 */
package me.andpay.mobile.baseui.inputFilter;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.mobile.baseui.util.RegExUtil;

public class ChineseCharsFilter implements InputFilter {
	 
    @Override 
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, final int dend) {
 
        // Matches a run of one or more characters outside that set; spaces are outside it, so they
        // count as disallowed.
        Pattern pattern = Pattern.compile("[^\\u4e00-\\u9fa5-()（）_.·，。：；、“”,:;a-zA-Z0-9]+");
        Matcher matcher = pattern.matcher(source);

        for(int i = start; i < end; i++){
        	// The search covers the whole source, and the first find decides the result. Returning
        	// null leaves the entered text unchanged, while a returned string replaces it with the
        	// cleaned, space-free text.
        	if(matcher.find()){
        		char[] v = new char[end - start]; 
              	TextUtils.getChars(source, start, end, v, 0);  
                String s = new String(v); 
                s = RegExUtil.filterText(s.trim(), "[^\\u4e00-\\u9fa5-()（）_.·，。：；、“”,:;a-zA-Z0-9]+"); 
                if(source instanceof Spanned){
                	SpannableString sp = new SpannableString(s);  
                    TextUtils.copySpansFrom((Spanned) source, start, start + s.length(), null, sp, 0);
                    return sp.toString().replace(" ", "").trim();
                }else{
                	return s.replace(" ", "").trim();
                }
        	}
        }
        return null;
    } 
	
}
