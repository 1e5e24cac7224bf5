/*
 * On click, validates the form and then sends an asynchronous submit request whose result goes to
 * a ChangePasswordCallbackImpl built from the same activity, form and view.
 */
package me.andpay.apos.lam.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.common.util.ValidateHelper;
import me.andpay.apos.lam.callback.impl.ChangePasswordCallbackImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 修改密码事件控制器
 */
public class ChangePasswordEventControl extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {

        // A true result ends the click with no request created or sent.
        if (ValidateHelper.validate(activity, formBean, null)) {
            return;
        }
        EventRequest req = generateSubmitRequest(activity);
        // The request is opened with the form bean and its callback is attached before submit.
        req.open(formBean, EventRequest.Pattern.async);
        req.callBack(new ChangePasswordCallbackImpl(activity, formBean, view));
        req.submit();

    }

}
