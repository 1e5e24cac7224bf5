/*
 * Handles the time picker screen's buttons. The date and time toggles rebuild the picker in one of
 * two modes, and submit sends the chosen time back to the caller as the activity result.
 */
package me.andpay.apos.kam.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.kam.activity.TimeActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 选择时间 event controller
 *
 */
public class TimeActivityEventController extends AbstractEventController{

    private static final String TAG = "TimeActivityEventController";
	@Override
    public void onClick(Activity activity, FormBean formBean, View clickView) {
        // The cast fails with ClassCastException unless the event comes from TimeActivity.
        TimeActivity timeActivity = (TimeActivity)activity;
        switch(clickView.getId()){
            // 选择日期
            case R.id.kam_rec_time_rb_date:
            {
                // updateTime runs first in every branch, before the picker is rebuilt or its value
                // is read.
                timeActivity.updateTime();
                // The boolean picks the picker mode: false for the date button here and true for
                // the time button below.
                timeActivity.initTimepickerview(timeActivity, false);
                break;
            }
            // 选择时间
            case R.id.kam_rec_time_rb_time:
            {
                timeActivity.updateTime();
                timeActivity.initTimepickerview(timeActivity, true);
                break;
            }
            // 确定时间
            case R.id.kam_rec_time_submit:
            {
                // Two values are returned: getSelectTime() under time_key and getTime() under
                // time_real_key.
                timeActivity.updateTime();
                String time = timeActivity.getSelectTime();
                String realTime = timeActivity.getTime();
                // The extras are written into the activity's own launching intent, and that same
                // intent is handed back as the result data.
                Intent intent = timeActivity.getIntent();
                intent.putExtra("time_key",time);
                intent.putExtra("time_real_key",realTime);
                // Set before finish so the caller receives the result.
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
                break;
            }
        }
    }
}
