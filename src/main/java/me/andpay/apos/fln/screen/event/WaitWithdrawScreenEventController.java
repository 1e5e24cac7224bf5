/*
 * Handles clicks on the wait-for-withdrawal screen. Its director text, which uses the same view id
 * as the wait-audit screen, opens LoanUtil.showProblem for the hosting activity.
 */
package me.andpay.apos.fln.screen.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WaitWithdrawScreenEventController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        NewLoanFragment loanFragment=(NewLoanFragment)fragment;
        switch (view.getId()) {
            // Only this id is handled, so clicks on any other view are ignored.
            case R.id.fln_wait_screen_director_text: {
                LoanUtil.showProblem(loanFragment.getActivity());
                break;
            }
        }
    }

}
