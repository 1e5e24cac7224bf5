package me.andpay.timobileframework.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void sevenDayQueryStartsSixDaysBackAtMidnight() {
		String day = DateUtil.get7DayBeforeToday();
		Date begin = DateUtil.StrToDateTime(day.replace("/", "-") + " " + DateUtil.BEGINTIMES);

		Calendar expected = Calendar.getInstance();
		expected.setTime(DateUtil.getToday());
		expected.add(Calendar.DAY_OF_MONTH, -6);
		assertEquals(expected.getTime(), begin);
		assertTrue(day.matches("\\d{4}/\\d{2}/\\d{2}"));
	}

	@Test
	public void sameDayComparesTheCalendarDayOnly() {
		Date late = DateUtil.StrToDateTime("2024-03-01 23:59:59");
		assertTrue(DateUtil.isSameDay(DateUtil.dateFromString("2024-03-01 00:00:00"), late));
		assertFalse(DateUtil.isSameDay(DateUtil.dateFromString("2024-03-02 00:00:00"), late));
		assertFalse(DateUtil.isSameDay(null, late));
	}
}
