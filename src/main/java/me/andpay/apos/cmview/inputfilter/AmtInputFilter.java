/*
 * Keeps an amount field formatted as a China-locale currency string that fills from the cents end.
 * Each typed digit is appended to the amount in cents, and a deletion drops its last digit.
 */
package me.andpay.apos.cmview.inputfilter;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import me.andpay.ti.util.StringUtil;

public class AmtInputFilter implements InputFilter {
	
	public EditText editText;
	
	public AmtInputFilter(EditText editText) {
		this.editText = editText;
	}

	@Override
	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
		// Input of more than one character, such as a paste, passes through unchanged.
		if (source.length() > 1) {
            return source;
        }
		try {
			NumberFormat f = NumberFormat.getCurrencyInstance(Locale.CHINA);
			String amt;
			if(StringUtil.isBlank(source.toString())){
				if(StringUtil.isBlank(dest.toString())){
					return dest;
				}
				Double doubleAmt = f.parse(dest.toString()).doubleValue() * 100;
				// drop the last digit of the amount in cents
				String intAmt = String.valueOf(Math.round(doubleAmt));
				// Example: ¥12.34 parses to 1234 cents, which becomes 123 and shows as ¥1.23. A
				// single remaining digit becomes 0.
				amt = intAmt.length() > 1 ? intAmt.substring(0, intAmt.length() - 1) : "0";
			}else{
				if(StringUtil.isBlank(dest.toString())){
					Double amtInt = Double.valueOf(source.toString()) * 0.01;
					return f.format(amtInt);
				}
				double doubleAmt = f.parse(dest.toString()).doubleValue() * 100;
				// Example: ¥1.23 with a typed 4 gives 1234 cents, shown as ¥12.34.
				amt = String.valueOf(Math.round(doubleAmt)) + source;
			}
			Double amtInt = Double.valueOf(amt) * 0.01;
			String amtString = f.format(amtInt);
			editText.setText(amtString);
			// The field's text is set directly, so the edit itself inserts nothing.
			return "";
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

}
