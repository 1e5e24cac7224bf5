/*
 * Static date and time helpers: clock strings turned into milliseconds since midnight, two Dates
 * compared by day, hour, minute or day count, and a date string and notify flag persisted. The
 * persisted values share one private SharedPreferences file named by APOS_TIME, written with
 * commit and read back with fixed defaults. The Date comparisons use no stored state.
 */
package me.andpay.apos.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import me.andpay.ti.util.DateUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;

public class TimeUtil {

  public static final String ISNOTIFYTODAY = "isNotifyToday";

  private static final String TAG = TimeUtil.class.getName();

  /**
   * Expects "HH:mm-HH:mm". For example, "08:00-20:00" gives bounds of 28,800,000 and 72,000,000
   * ms, and now, as milliseconds past the Date from DateUtil.getToday, must lie strictly between
   * them. A blank range returns true, and a string without "-" throws on the second index.
   */
  public static boolean inDayTimeRange(String range) {
    if (StringUtil.isNotBlank(range)) {
      String[] rangArray = range.split("-");
      long startTime = getDayTimeMs(rangArray[0]);
      long endTime = getDayTimeMs(rangArray[1]);

      Date currentDate = DateUtil.getToday();
      long currentTime = System.currentTimeMillis() - currentDate.getTime();
      return currentTime > startTime && currentTime < endTime;
    }

    return true;
  }

  /**
   * Converts "H:mm" to milliseconds after midnight, e.g. "08:30" gives (8*60+30)*60*1000 =
   * 30,600,000. The int product fits, since 23:59 yields 86,340,000. Non-numeric parts throw
   * NumberFormatException.
   */
  public static long getDayTimeMs(String time) {
    String[] parts = time.split(":");
    int hour = Integer.parseInt(parts[0]);
    int minute = Integer.parseInt(parts[1]);

    return (hour * 60 + minute) * 60 * 1000;
  }

  private static final String APOS_TIME = "apos_time";
  public static final String CURRENTTIME = "currentTime";

  /**
   *获取当前时间的日期，格式：年-月-日
   * 
   * @return String : 年-月-日
   */
  public static String getCurrentDate() {
    Calendar cal = Calendar.getInstance();
    int y = cal.get(Calendar.YEAR);
    int m = cal.get(Calendar.MONTH);
    int d = cal.get(Calendar.DATE);
    String s = y + "-" + m + "-" + d;
    return s;
  }

  /**
   * True only when both are non-null and equal after trimming surrounding whitespace.
   */
  public static boolean compare(String date1, String date2){
    boolean b = false;
    if(date1 != null && date2 != null && date1.trim().equals(date2.trim()) ){
      b = true;
    }else{
      b = false;
    }
    return b;
  }
  /**
   * 通过context设置当前日期
   * 
   * @param context: Context
   * @param currentTime: 当前日期
   */
  public static void setCurrentDate(Context context, String currentTime) {
    if (currentTime == null) {
      return;
    }
    SharedPreferences sp = context.getSharedPreferences(APOS_TIME, Context.MODE_PRIVATE);
    Editor editor = sp.edit();
    editor.putString(CURRENTTIME, currentTime);

    editor.commit();
  }

  /**
   * 通过context获取当前日期
   * 
   * @param context: context
   * @return String: 获取到的当前日期
   */
  public static String getCurrentDate(Context context) {
    SharedPreferences sp = context.getSharedPreferences(APOS_TIME, Context.MODE_PRIVATE);
    return sp.getString(CURRENTTIME, null);
  }

  public static void setIsnotifytoday(Context context, boolean isnotifytoday) {

    SharedPreferences sp = context.getSharedPreferences(APOS_TIME, Context.MODE_PRIVATE);
    Editor editor = sp.edit();
    editor.putBoolean(ISNOTIFYTODAY, isnotifytoday);
    editor.commit();
  }

  /**
   * Defaults to true until setIsnotifytoday stores a flag.
   */
  public static boolean getIsNotifyToday(Context context) {
    SharedPreferences sp = context.getSharedPreferences(APOS_TIME, Context.MODE_PRIVATE);
    boolean isNotifyToady = sp.getBoolean(ISNOTIFYTODAY, true);
    return isNotifyToady;
  }

  /**
   * 
   * 比较两个日期时间段，返回是否大于一天
   * 
   * @param date
   * @param date1
   * @return
   * @throws ParseException
   */
  public static boolean daysOfTwo(Date date, Date date1) throws ParseException {

    // Returns false only for the same year and the same day of year, so 23:59 and 00:01 the next
    // day already count as different. The year strings are needed because DAY_OF_YEAR repeats
    // across years.
    SimpleDateFormat formatY = new SimpleDateFormat("yyyy");

    String year = formatY.format(date);

    String year1 = formatY.format(date1);

    Calendar cal = Calendar.getInstance();

    cal.setTime(date);

    int day1 = cal.get(Calendar.DAY_OF_YEAR);

    cal.setTime(date1);

    int day2 = cal.get(Calendar.DAY_OF_YEAR);

    int day = day2 - day1;

    if (year.equals(year1) && Math.abs(day) < 1) {

      return false;

    }

    return true;

  }

  /**
   * 
   * 获得指定日期的前一天
   * 
   * @param specifiedDay
   * @return
   */

  public static Date getDateBeforeDay(Date specifiedDay) {

    Calendar c = Calendar.getInstance();

    c.setTime(specifiedDay);

    c.add(Calendar.DATE, -1);

    return c.getTime();

  }

  /**
   * 
   * 比较两个日期时间段，返回是否大于一小时
   * 
   * @param date
   * @param date1
   * @return
   * @throws ParseException
   */

  public static boolean HoursOfTwo(Date date, Date date1) throws ParseException {

    // Returns false only when both dates share year and month fields and lie under one hour apart.
    // For example, 10:00 and 10:59 give hours 0 and false, while 10:00 and 11:00 give hours 1 and
    // true. Instants minutes apart across a month boundary give true.
    Calendar cal = Calendar.getInstance();
    Calendar cal1 = Calendar.getInstance();

    cal.setTime(date);
    cal1.setTime(date1);

    int year1 = cal.get(Calendar.YEAR);
    int month1 = cal.get(Calendar.MONTH);
    int year2 = cal1.get(Calendar.YEAR);
    int month2 = cal1.get(Calendar.MONTH);
    int yearDiff = Math.abs(year2 - year1);
    int monthDiff = Math.abs(month2 - month1);

    long time1 = date.getTime();
    long time2 = date1.getTime();
    long result = Math.abs(time2 - time1);
    long day = result / (1000 * 60 * 60 * 24);

    long hours = (result % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);

    LogUtil.e(TAG, "HoursOfTwo = " + hours);

    if (yearDiff == 0 && monthDiff == 0 && day < 1 && Math.abs(hours) < 1) {
      return false;
    }

    return true;

  }

  /**
   * 比较两个日期时间段，返回是否大于2分钟
   * 
   * @param date
   * @param date1
   * @return
   * @throws ParseException
   */

  public static boolean MinutesOfTwo(Date date, Date date1) throws ParseException {
    // Same scheme as HoursOfTwo with a two-minute threshold: false only for the same year and
    // month and a gap under two minutes. For example, a gap of 90 s gives mins 1 and false, and a
    // gap of 120 s gives mins 2 and true.
    Calendar cal = Calendar.getInstance();
    Calendar cal1 = Calendar.getInstance();
    cal.setTime(date);
    cal1.setTime(date1);

    int year1 = cal.get(Calendar.YEAR);
    int month1 = cal.get(Calendar.MONTH);

    int year2 = cal1.get(Calendar.YEAR);
    int month2 = cal1.get(Calendar.MONTH);

    int yearDiff = Math.abs(year2 - year1);
    int monthDiff = Math.abs(month2 - month1);

    long time1 = date.getTime();
    long time2 = date1.getTime();
    long result = Math.abs(time2 - time1);
    long day = result / (1000 * 60 * 60 * 24);

    long hours = (result % (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
    long mins = ((result % (1000 * 60 * 60 * 24)) % (1000 * 60 * 60)) / (1000 * 60);

    LogUtil.e(TAG, "MinutesOfTwo = " + mins);

    if (yearDiff == 0 && monthDiff == 0 && day < 1 && hours < 1 && Math.abs(mins) < 2) {
      return false;
    }
    return true;

  }

  /**
   * 
   * 比较两个日期是否差支持的天数
   * 
   * @param date
   * @param date1
   * @param subDays
   * @return
   * @throws ParseException
   */

  public static boolean daysOfSub(Date date, Date date1, int subDays) throws ParseException {
    // Compares calendar days, not elapsed time. Any year difference returns true; otherwise the
    // result is true once the day-of-year gap reaches subDays, e.g. days 100 and 103 with subDays
    // 3 give true. A subDays of zero or less always gives true.
    Calendar cal = Calendar.getInstance();
    cal.setTime(date);
    int day1 = cal.get(Calendar.DAY_OF_YEAR);
    int year1 = cal.get(Calendar.YEAR);

    cal.setTime(date1);
    int day2 = cal.get(Calendar.DAY_OF_YEAR);
    int year2 = cal.get(Calendar.YEAR);

    int yearDiff = Math.abs(year2 - year1);
    int dayDiff = Math.abs(day2 - day1);
    if (yearDiff != 0 || dayDiff >= subDays) {
      return true;
    }

    return false;

  }
}
