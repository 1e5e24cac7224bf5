/*
 * Converts dates to and from fourteen-digit year-through-second strings using one shared pattern.
 */
package me.andpay.ma.sqlite.core.convert;

import java.util.Date;

import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;

public class DateConverter implements DataConverter<String, Date> {
	private static final String pattern = "yyyyMMddHHmmss";
	
	@Override
	public String convertToString(Date value) {
		// A null date yields a null string.
		if (value == null) 
			return null;
		
		return DateUtil.format(pattern, value);
	}

	@Override
	public Date convertToObj(String string) {
		// Blank input yields null instead of a parse attempt.
		if(StringUtil.isBlank(string))
			return null;
		return DateUtil.parse(pattern, string);
	}

}
