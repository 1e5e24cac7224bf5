/*
 * Routes the overdue screen's action clicks in a NewLoanFragment. Both the repay button and the
 * next button publish the same home-page action event and then call nextBtnStep on the current
 * OverDueScreen.
 */
package me.andpay.apos.fln.screen.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.screen.OverDueScreen;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class OverDueScreenEventController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        NewLoanFragment loanFragment=(NewLoanFragment)fragment;
        switch (view.getId()) {
            case R.id.fln_after_loan_repay_btn:
            // The two button ids share one branch. The cast assumes the fragment's index screen is
            // an OverDueScreen whenever either button is clicked.
            case R.id.overdue_next_btn: {
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_homePage_FastLoanFragment_actionBtnClick", null);
                ((OverDueScreen) loanFragment.getIndexScreen()).nextBtnStep();
                break;
            }
        }
    }

}
