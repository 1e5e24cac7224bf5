/*
 * Handles the single result button on the repayment result screen. After a timeout it records a
 * click event and opens the repayment record list. Otherwise it advances the flow through its
 * "finish" transition and records a success or failure click event.
 */
package me.andpay.apos.pmm.event;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import me.andpay.apos.R;
import me.andpay.apos.pmm.activity.RepaymentRecordActivity;
import me.andpay.apos.pmm.activity.RepaymentResultActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class RepaymentResultClickController extends AbstractEventController {

    @Override
    public void onClick(Activity activity, FormBean formBean, View view) {
        RepaymentResultActivity repaymentResultActivity = (RepaymentResultActivity) activity;
        switch(view.getId()){
            case R.id.com_result_btn:
                // Timeout is checked first, so isSuccess is ignored when isTimeOut is set, and in
                // that branch this screen is not finished.
                if (repaymentResultActivity.isTimeOut) {
                    EventPublisherManager.getInstance().publishViewOnClickEvent(repaymentResultActivity.getClass().getName(), "pmm_timeoutPage_queryBtn");
                    Intent intent = new Intent(repaymentResultActivity, RepaymentRecordActivity.class);
                    repaymentResultActivity.startActivity(intent);
                } else {
                    // The flow is advanced before the click event is published, and the event name
                    // is chosen from isSuccess.
                    TiFlowControlImpl.instanceControl().nextSetup(repaymentResultActivity, "finish");
                    if (repaymentResultActivity.isSuccess) {
                        EventPublisherManager.getInstance().publishViewOnClickEvent(repaymentResultActivity.getClass().getName(), "pmm_successPage_returnBtn");
                    } else {
                        EventPublisherManager.getInstance().publishViewOnClickEvent(repaymentResultActivity.getClass().getName(), "pmm_failedPage_returnBtn");
                    }
                }
                break;
        }
    }

}
