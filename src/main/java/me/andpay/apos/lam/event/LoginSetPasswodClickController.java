/*
 * A click on the confirm button, matched by its id, makes the activity submit the new password.
 * Any other view is ignored.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.lam.activity.LoginSetPasswordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 设置新密码确认按钮事件控制器
 */
public class LoginSetPasswodClickController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        // The cast throws if this controller is attached to a different activity.
        LoginSetPasswordActivity targetActivity = (LoginSetPasswordActivity) activity;
        // There is one case only, so new buttons wired here need their own case or their clicks do
        // nothing.
        switch (view.getId()) {
            case R.id.lam_set_newpassword_comfirm_btn:
                targetActivity.submitPassword();
                break;
        }

    }

}
