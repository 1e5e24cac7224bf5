/*
 * Maps the two buttons on the repayment failure screen to flow transitions through the shared
 * TiFlowControlImpl instance. Back takes the "finish" transition and reswipe takes "faild". These
 * string labels select the next step, so renaming either one changes where the flow goes.
 */
package me.andpay.apos.fln.event;

import android.app.Activity;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.fln.activity.RepayLoanFailedActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

/**
 * 还款失败的事件控制器
 */
public class RepayLoanFailEventControl extends AbstractEventController{
  public void onClick(Activity activity, FormBean formBean, View view) {
    RepayLoanFailedActivity repayLoanFailedActivity = (RepayLoanFailedActivity) activity;
    int id = view.getId();
    if (id == R.id.back_btn) {
      TiFlowControlImpl.instanceControl().nextSetup(repayLoanFailedActivity,"finish");
    } else if (id == R.id.reswipe_btn) {
      TiFlowControlImpl.instanceControl().nextSetup(repayLoanFailedActivity,"faild");
    }
  }
}
