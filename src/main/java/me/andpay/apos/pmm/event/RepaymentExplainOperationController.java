/*
 * Reloads the repayment explanation screen by calling its queryAll whenever the framework raises a
 * refetch event.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;

import me.andpay.apos.pmm.activity.RepaymentExplainActivity;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class RepaymentExplainOperationController extends AbstractEventController {

    public RepaymentExplainOperationController(){}

    @Override
    public void onRefetch(Activity activity, FormBean formBean) {
        RepaymentExplainActivity repaymentExplainActivity = (RepaymentExplainActivity) activity;
        repaymentExplainActivity.queryAll();
    }
}
