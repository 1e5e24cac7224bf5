/*
 * A click on the retry button makes the activity retry. Other view ids do nothing.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.LoginMeetConditionActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 登录身份认证未通过页面
 */
public class MeetConditionEventController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {

        // The cast throws if the activity is not a LoginMeetConditionActivity.
        LoginMeetConditionActivity targetActivity = (LoginMeetConditionActivity) activity;

        switch (view.getId()) {
            //重试按钮点击事件
            case R.id.meet_cond_retry_btn:
                targetActivity.retry();
                break;
        }
    }
}
