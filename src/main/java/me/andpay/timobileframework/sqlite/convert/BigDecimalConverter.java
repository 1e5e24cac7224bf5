/*
 * Converts amounts between BigDecimal and text, writing exactly two decimal places and reading
 * text back unchanged.
 */
package me.andpay.timobileframework.sqlite.convert;

import java.math.BigDecimal;

public class BigDecimalConverter implements DataConverter<String, BigDecimal> {

	@Override
	public String convertToString(BigDecimal obj) {
		if(obj == null) {
			return null;
		}
		
		// Rounds half up to two places, so 3.456 is written as "3.46" and 5 as "5.00".
		return obj.multiply(new BigDecimal("1.00")).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
	
	}

	@Override
	public BigDecimal convertToObj(String value) {
		if(value == null) {
			// Null text reads as zero, not null.
			return BigDecimal.ZERO;
		}
		
		return new BigDecimal(value);
	
	}

}
