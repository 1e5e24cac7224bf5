/*
 * Routes the user into the activation flow: on create it reads the flow context, turns its
 * evaluation result into a completion percentage, maps that percentage to a named flow step and
 * moves the flow control to that step. When no context is found, the screen takes no step.
 */
package me.andpay.apos.fln.activity;

import android.os.Bundle;

import me.andpay.apos.R;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.util.CreditUtil;
import me.andpay.apos.fln.flow.context.ActiveFlowContext;
import me.andpay.apos.fln.helper.ActiveFlowHelper;
import me.andpay.apos.fln.helper.ApplyPartyProcessHelper;

import roboguice.inject.ContentView;

@ContentView(R.layout.fln_activate_main_layout)
public class ActivateMainActivity extends AposBaseActivity {

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        ActiveFlowContext flowContext = getFlowContextData(ActiveFlowContext.class);
        if (flowContext != null) {
            int activePercent = ApplyPartyProcessHelper.calculateApplyPartyPercent(flowContext.getEvalResult());
            String activeFlowStep = ActiveFlowHelper.getActiveFlowStep(activePercent);
            // At exactly 80 percent with the credit service switch on, the step from the helper is
            // replaced by the fixed step success8.
            if(activePercent == 80 && CreditUtil.creditServiceSwitchOn(getTiApplication())){
                activeFlowStep = "success8";
            }
            getControl().nextSetup(ActivateMainActivity.this, activeFlowStep);
        }
    }

    @Override
    protected void onResumeProcess() {
        getControl().getFlowStack();
    }
}
