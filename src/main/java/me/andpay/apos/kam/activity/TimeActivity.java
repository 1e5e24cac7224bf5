/*
 * Shows a date-and-time wheel picker and turns the chosen wheel positions into formatted strings.
 * doCreate sets up the title bar, fills the year, month, day, hour and minute fields in initData,
 * then passes them to WheelMain to set the starting position. updateTime copies the wheel indexes
 * back into those same fields. getSelectTime and getTime format only the fields, so they show the
 * user's choice only after updateTime has run.
 */
package me.andpay.apos.kam.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.kam.activity.time.JudgeDate;
import me.andpay.apos.kam.activity.time.ScreenInfo;
import me.andpay.apos.kam.activity.time.WheelMain;
import me.andpay.apos.kam.event.TimeActivityEventController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 选择时间
 */
@ContentView(R.layout.kam_rec_exp_time_layout)
public class TimeActivity extends AposBaseActivity {
    private static final String TAG = TimeActivity.class.getSimpleName();
    /**
     * START_YEAR is the offset that updateTime adds to the wheel's year index, so index 0 maps to
     * 1970.
     */
    private static int START_YEAR = 1970, END_YEAR = 2100;
    public static final String TIME_KEY = "time_key";
    public static final String TIME_REAL_KEY = "time_real_key";

    @InjectView(R.id.kam_rec_time_rb_date)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = TimeActivityEventController.class)
    public RadioButton exp_date_rb;

    @InjectView(R.id.kam_rec_time_rb_time)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = TimeActivityEventController.class)
    public RadioButton exp_time_rb;

    @InjectView(R.id.kam_rec_time_submit)
    @EventDelegate(delegateClass = View.OnClickListener.class,
            toEventController = TimeActivityEventController.class)
    public Button submit;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar titleBar;

    @InjectView(R.id.body)
    private LinearLayout timepickerview;

    WheelMain wheelMain;

    /**
     * Seed date in yyyy-MM-dd form. When it parses as such, initData starts the wheels at that
     * date instead of the current time.
     */
    String selectTime = "";
    /**
     * month is 0-based, as Calendar.MONTH returns it. Both formatters add 1 before printing it.
     */
    private int year, month, day, hour, minutes;
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initTitleBar();
        initData();
        initTimepickerview(this, true);
    }

    private void initData() {
        selectTime = this.selectTime;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        // A parsed date has no time part, so after setTime the hour and minutes become 0. If
        // parsing fails, the calendar keeps the current time.
        if (JudgeDate.isDate(selectTime, "yyyy-MM-dd")) {
            try {
                calendar.setTime(dateFormat.parse(selectTime));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        // DATE is the 1-based day of month, while MONTH is 0-based. The fields keep these
        // conventions.
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DATE);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minutes = calendar.get(Calendar.MINUTE);
    }


    /**
     * screenheight is set before initDateTimePicker gets the starting values. hasSelectTime is
     * passed straight to WheelMain.
     */
    public void initTimepickerview(Activity activity, boolean hasSelectTime) {
        ScreenInfo screenInfo = new ScreenInfo(activity);
        wheelMain = new WheelMain(timepickerview, hasSelectTime);

        wheelMain.screenheight = screenInfo.getHeight();
        wheelMain.initDateTimePicker(year, month, day, hour, minutes);
    }

    private void initTitleBar() {
        View.OnClickListener backClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow only closes the screen. Nothing is returned to the caller.
                finish();
            }
        };
        titleBar = (TiTitleBar) findViewById(R.id.com_titlebar);
        titleBar.setTitle("选择时间");
        titleBar.setLeftOperationImg(R.drawable.com_navtop_return_img,
                backClickListener);
    }

    public void updateTime() {

        // The wheels report indexes, not values. A year index of 54 becomes 2024, a day index of 0
        // becomes day 1, and month stays 0-based.
        year = wheelMain.getYear() + START_YEAR;
        month = wheelMain.getMonth();
        day = wheelMain.getDay() + 1;
        hour = wheelMain.getHour();
        minutes = wheelMain.getMin();
    }

    public String getSelectTime() {

        // Builds "MM-dd HH:mm" without the year, padding each part to two digits. For example,
        // month 2, day 5, hour 9 and minutes 7 give "03-05 09:07".
        String select_minutes = minutes + "";
        if (minutes < 10) {
            select_minutes = "0" + minutes;
        }
        String select_hour = hour + "";
        if (hour < 10) {
            select_hour = "0" + hour;
        }
        String select_day = day + "";
        if (day < 10) {
            select_day = "0" + day;
        }
        String select_month = (month + 1) + "";
        if (month + 1 < 10) {
            select_month = "0" + (month + 1);
        }
        String selected_time = select_month + "-" + select_day + " "
                + select_hour + ":" + select_minutes;


        return selected_time;
    }

    public String getTime() {

        String select_minutes = minutes + "";
        if (minutes < 10) {
            select_minutes = "0" + minutes;
        }
        String select_hour = hour + "";
        if (hour < 10) {
            select_hour = "0" + hour;
        }
        String select_day = day + "";
        if (day < 10) {
            select_day = "0" + day;
        }
        String select_month = (month + 1) + "";
        if (month + 1 < 10) {
            select_month = "0" + (month + 1);
        }

        // Builds yyyyMMddHHmmss with seconds fixed at "00". For example, 2024, month 2, day 5,
        // 9:07 gives "20240305090700".
        String time = year + select_month
                + select_day + select_hour + select_minutes + "00";
        return time;
    }
}
