/*
 * Stores dates as fixed-width text with second precision and parses them back with the same
 * pattern.
 */
package me.andpay.timobileframework.sqlite.convert;

import java.util.Date;

import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;

public class DateConverter implements DataConverter<String, Date> {
    
	private static final String pattern = "yyyyMMddHHmmss";

	public String convertToString(Date obj) {
		if(obj == null) {
			return null;
		}
		
		return DateUtil.format(pattern, obj);
	
	}

	public Date convertToObj(String value) {
		// Blank text, as well as null, maps to null, so an empty column reads as no date.
		if(StringUtil.isBlank(value)) {
			return null;
		}
		
		return DateUtil.parse(pattern, value);
	
	}

}
