/*
 * Handles the repay button on the repayment screen of a NewLoanFragment. It calls nextBtnStep on
 * the current RepaymentScreen and then publishes the home-page action analytics event.
 */
package me.andpay.apos.fln.screen.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.screen.RepaymentScreen;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class RepaymentScreenEventController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        NewLoanFragment loanFragment=(NewLoanFragment)fragment;
        switch (view.getId()) {
            // Here the step runs before the event is published, so if the cast or nextBtnStep
            // throws, no event is sent. The overdue controller does these in the opposite order.
            case R.id.fln_after_loan_repay_btn: {
                ((RepaymentScreen) loanFragment.getIndexScreen()).nextBtnStep();
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_homePage_FastLoanFragment_actionBtnClick", null);

                break;
            }
        }
    }
}
