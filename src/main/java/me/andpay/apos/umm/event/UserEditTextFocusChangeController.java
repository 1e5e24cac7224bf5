/*
 * Updates the clear icons of the phone and name fields whenever focus moves on the user edit
 * screen. The view and hasFocus arguments are not consulted; each field is checked on its own, and
 * its icon is shown only while it has text and holds focus. Because both checks run on every
 * change, the field losing focus hides its icon in the same pass in which the field gaining focus
 * shows its own.
 */
package me.andpay.apos.umm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.umm.activity.UserEditActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 用户编辑输入框焦点改变事件监听
 * @scm
 */
public class UserEditTextFocusChangeController extends AbstractEventController {


    public void onFocusChange(Activity activity, FormBean formBean, View view, boolean hasFocus) {
        UserEditActivity userEditActivity = (UserEditActivity) activity;
        //手机号清除按钮显示控制
        if (userEditActivity.scm_user_edit_phone.length() > 0 && userEditActivity.scm_user_edit_phone.hasFocus()) {
            userEditActivity.scm_user_edit_phone_clear_img.setVisibility(View.VISIBLE);
        } else {
            userEditActivity.scm_user_edit_phone_clear_img.setVisibility(View.INVISIBLE);
        }
        //姓名清楚按钮显示控制
        if (userEditActivity.scm_user_edit_name.length() > 0 && userEditActivity.scm_user_edit_name.hasFocus()) {
            userEditActivity.scm_user_edit_name_clear_img.setVisibility(View.VISIBLE);
        } else {
            userEditActivity.scm_user_edit_name_clear_img.setVisibility(View.INVISIBLE);
        }

    }
}
