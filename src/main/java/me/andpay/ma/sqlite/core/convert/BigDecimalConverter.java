/*
 * Converts BigDecimal values to two-decimal strings and back.
 */
package me.andpay.ma.sqlite.core.convert;

import java.math.BigDecimal;

public class BigDecimalConverter implements DataConverter<String, BigDecimal> {

	@Override
	public String convertToString(BigDecimal value) {
		if (value == null)
			return null;
			
		// Rounds half up to two places, so 1.005 becomes "1.01" and 3 becomes "3.00".
		value = value.multiply(new BigDecimal("1.00"));
		return value.setScale(2, BigDecimal.ROUND_HALF_UP).toString();	}

	@Override
	public BigDecimal convertToObj(String value) {

		// A null string reads back as zero, not null, so a null value does not round-trip.
		if (value == null) {
			return BigDecimal.ZERO;
		}
		return new BigDecimal(value);
	}

}
