/*
 * Any click routed here sends the user to the login page. The view id is not checked, and the
 * activity must be a CompleteSetPasswordActivity or the cast throws.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.lam.activity.CompleteSetPasswordActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 提交密码完成页面点击“确定”按钮，回到登录页
 */
public class CompleteSetPasswordConfirmClickController extends AbstractEventController {
    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        CompleteSetPasswordActivity targetActivity = (CompleteSetPasswordActivity) activity;
        targetActivity.goLoginPage();
    }
}
