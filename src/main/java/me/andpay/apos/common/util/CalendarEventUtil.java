/*
 * Writes events into the device calendar through the calendar content provider and deletes them
 * again by title. Both add methods first get a calendar id from checkAndAddCalendarAccount. That
 * method takes the first existing calendar or, when there is none, inserts a local account as sync
 * adapter and queries again. A negative id makes the add methods return without writing. Only
 * addTxnPlanCalendarEvent attaches a reminder, using the URI the event insert returned. Times are
 * stored in milliseconds, with the id of the default time zone.
 */
package me.andpay.apos.common.util;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import me.andpay.ti.util.StringUtil;

public class CalendarEventUtil {
  private static String CALENDARS_NAME = "日历";

  private static String CALENDARS_ACCOUNT_NAME = "service@company.example";

  private static String CALENDARS_ACCOUNT_TYPE = "com.android.exchange";

  private static String CALENDARS_DISPLAY_NAME = "所有日历";

  private static String CALANDER_URL = "content://com.android.calendar/calendars";

  private static String CALANDER_EVENT_URL = "content://com.android.calendar/events";

  private static String CALANDER_REMIDER_URL = "content://com.android.calendar/reminders";

  /**
   * 86,400,000 milliseconds, which fits in an int; adding it to the long start is done in long
   * arithmetic.
   */
  private static int ONE_DAY = 24 * 60 * 60 * 1000;

  /**
   * 往日历里加入一个事件。参数介绍： title：在日历事件中显示的title。
   * description：在事件中显示的详细信息。 date:事件开始时间，事件持续一整天。
   */
  public static void addCalendarEvent(Context context, String title, String description, Date date) {
    int calId = checkAndAddCalendarAccount(context); // 获取日历账户的id
    if (calId < 0) { // 获取账户id失败直接返回，添加日历事件失败
      return;
    }
    TimeZone tz = TimeZone.getDefault(); // 获取默认时区
    ContentValues event = new ContentValues();
    event.put("title", title);
    event.put("description", description);
    event.put("calendar_id", calId); // 插入账户id
    Calendar mCalendar = Calendar.getInstance(); // 获取日历对象
    // A null date throws NullPointerException here; otherwise start equals date.getTime().
    mCalendar.setTime(date);
    long start = mCalendar.getTime().getTime();

    mCalendar.setTimeInMillis(start + ONE_DAY); // 当前事件是一整日，因此结束时间是全天的毫秒数之后
    long end = mCalendar.getTime().getTime(); // 获取结束毫秒数。

    event.put("dtstart", start); // 事件开始时间

    event.put("dtend", end); // 事件结束时间
    event.put("hasAlarm", 1); // 是否启用提醒,1启用
    event.put("eventTimezone", tz.getID()); // 这个是时区。
    Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event); // 添加事件
    if (newEvent == null) { // 非空判断
      return;
    }
  }

  public static void addTxnPlanCalendarEvent(Context context, String title, String description,
      Date date) {
    int calId = checkAndAddCalendarAccount(context); // 获取日历账户的id
    if (calId < 0) { // 获取账户id失败直接返回，添加日历事件失败
      return;
    }
    TimeZone tz = TimeZone.getDefault(); // 获取默认时区
    ContentValues event = new ContentValues();
    event.put("title", title);
    event.put("description", description);
    event.put("calendar_id", calId); // 插入账户id
    Calendar mCalendar = Calendar.getInstance(); // 获取日历对象
    mCalendar.setTime(date);
    long start = mCalendar.getTime().getTime();

    // Start and end are the same instant, so this event has zero length, unlike the one-day span
    // of addCalendarEvent.
    long end = mCalendar.getTime().getTime();

    event.put("dtstart", start); // 事件开始时间

    event.put("dtend", end); // 事件结束时间
    event.put("hasAlarm", 1); // 是否启用提醒,1启用
    event.put("eventTimezone", tz.getID()); // 这个是时区。
    Uri newEvent = context.getContentResolver().insert(Uri.parse(CALANDER_EVENT_URL), event); // 添加事件
    if (newEvent == null) { // 非空判断
      return;
    }
    // The reminder needs the new event's id, which is parsed from the returned URI, so it can only
    // be added after a successful insert.
    addCalendarEventReminder(context, newEvent);
  }

  private static void addCalendarEventReminder(Context context, Uri newEvent) {

    // 事件提醒的设定
    ContentValues values = new ContentValues();
    // parseId reads the trailing number of the event URI; for example, .../events/42 gives 42.
    values.put(CalendarContract.Reminders.EVENT_ID, ContentUris.parseId(newEvent));
    // 提前10分钟有提醒
    values.put(CalendarContract.Reminders.MINUTES, 10);
    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
    Uri uri = context.getContentResolver().insert(Uri.parse(CALANDER_REMIDER_URL), values);
    if (uri == null) { // 添加闹钟提醒失败直接返回
      return;
    }
  }

  /**
   * 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询。 获取账户成功返回账户id，否则返回-1
   */
  private static int checkAndAddCalendarAccount(Context context) {
    int calenderId = checkCalendarAccount(context);
    // Zero is a valid id, hence the >= 0 test; only -1 signals that there is no calendar.
    if (calenderId >= 0) {
      return calenderId;
    } else {
      long addId = addCalendarAccount(context);
      if (addId >= 0) {
        // The insert's own id is not returned; the table is queried again and the id of its first
        // row is used.
        return checkCalendarAccount(context);
      } else {
        return -1;
      }
    }
  }

  /**
   * 检查是否存在现有账户，存在则返回账户id，否则返回-1
   */
  private static int checkCalendarAccount(Context context) {
    // A null projection and null selection fetch all columns of all calendars; only the first row
    // is read.
    Cursor cursor =
        context.getContentResolver().query(Uri.parse(CALANDER_URL), null, null, null, null);
    try {
      if (null == cursor) {
        return -1;
      }
      int count = cursor.getCount();
      // 存在现有账户，取第一个账户的id返回
      if (count > 0) {
        cursor.moveToFirst();
        return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
      } else {
        return -1;
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * 添加日历账户，账户创建失败会返回-1
   */
  private static long addCalendarAccount(Context context) {
    TimeZone timeZone = TimeZone.getDefault();
    ContentValues value = new ContentValues();
    value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

    value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
    value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
    value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
    value.put(CalendarContract.Calendars.VISIBLE, 1);
    value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
    value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
        CalendarContract.Calendars.CAL_ACCESS_OWNER);
    value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
    value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
    value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
    value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

    Uri calendarUri = Uri.parse(CALANDER_URL);
    // The provider accepts a new calendar only from a sync adapter, so the URI carries
    // CALLER_IS_SYNCADAPTER together with the same account name and type the values use.
    calendarUri =
        calendarUri.buildUpon()
            .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
            .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
            .build();

    Uri result = context.getContentResolver().insert(calendarUri, value);
    // Returns -1 when the provider rejects the insert, otherwise the new row's id.
    return result == null ? -1 : ContentUris.parseId(result);

  }

  /**
   * Scans every event in the calendar and deletes each one whose title exactly equals title. A
   * null context, a null or empty title, or an empty table deletes nothing.
   */
  public static void deleteTxnPlanCalendarEvent(Context context, String title) {
    if (context == null) {
      return;
    }
    Cursor cursor =
        context.getContentResolver().query(Uri.parse(CALANDER_EVENT_URL), null, null, null, null);
    try {
      if (null == cursor) {
        return;
      }
      int count = cursor.getCount();
      // 遍历所有事件，删除标题匹配的事件
      if (count > 0) {
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
          String cursorTitle = cursor.getString(cursor.getColumnIndex("title"));
          if (StringUtil.isNotEmpty(title)) {
            if (title.equals(cursorTitle)) {
              // Each match is deleted through the events URI with its _id appended, so only that
              // row is affected.
              int eventId = cursor.getInt(cursor.getColumnIndex("_id"));
              Uri deleteUri = ContentUris.withAppendedId(Uri.parse(CALANDER_EVENT_URL), eventId);
              int rows = context.getContentResolver().delete(deleteUri, null, null);
              // A row count of -1 ends the scan early and leaves later matches in place; the
              // finally block still closes the cursor.
              if (rows == -1) {
                return;
              }
            }
          }
          cursor.moveToNext();
        }
      }
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }
}
