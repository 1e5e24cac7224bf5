/*
 * A click on the confirm button submits the new password and then records an analytics event.
 * Other view ids are ignored.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.NewLoginSetPasswordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 登录重置密码事件控制器
 */
public class NewLoginSetPasswodEventController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        NewLoginSetPasswordActivity targetActivity = (NewLoginSetPasswordActivity) activity;
        switch (view.getId()) {
            case R.id.lam_set_newpassword_comfirm_btn:
                // Submit runs first, so the event is published on every tap that returns from
                // submitPassword, whatever the submit's result.
                targetActivity.submitPassword();
                //统计设置新密码点击次数(重置密码)
                EventPublisherManager.getInstance().publishOriginalEvent("v_lam_newLoginSetPasswordPage_sureBtn_click",null);
                break;
        }

    }

}
