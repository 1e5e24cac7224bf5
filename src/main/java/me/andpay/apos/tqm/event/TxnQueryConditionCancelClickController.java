/*
 * Closes the query-condition screen and returns RESULT_CANCELED to the caller with no data.
 */
package me.andpay.apos.tqm.event;

import android.app.Activity;
import android.view.View;

import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 条件查询：取消按钮点击事件
 * */
public class TxnQueryConditionCancelClickController extends AbstractEventController {


    @Override
    public void onClick(Activity activity, FormBean formBean, View v) {
        // The result is set before finish so the caller receives the cancel code.
        activity.setResult(Activity.RESULT_CANCELED);
        // 直接关闭页面
        activity.finish();
    }
}
