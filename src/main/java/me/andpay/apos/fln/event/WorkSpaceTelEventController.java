/*
 * Defines an empty focus-change hook, so gaining or losing focus on the bound field does nothing.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 单位电话输入框焦点变化的事件控制器
 */
public class WorkSpaceTelEventController extends AbstractEventController{

    public void onFocusChange(Activity activity, FormBean formBean, boolean hasFocus) {
    }

}
