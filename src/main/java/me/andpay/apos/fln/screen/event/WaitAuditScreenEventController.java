/*
 * Handles the director text on the wait-for-audit screen by choosing between two help pages,
 * depending on whether the fragment's evaluation result already carries loan line info.
 */
package me.andpay.apos.fln.screen.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import me.andpay.apos.R;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;

public class WaitAuditScreenEventController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        NewLoanFragment loanFragment=(NewLoanFragment)fragment;
        switch (view.getId()) {
            case R.id.fln_wait_screen_director_text: {
                // With no line info yet, showDirector is opened; once line info exists, learnMore
                // is shown instead. getEvalResult must be non-null at this point, or the call
                // throws.
                if (loanFragment.getEvalResult().getLoanLineInfo() == null) {

                    LoanUtil.showDirector(loanFragment.getActivity());
                } else {
                    LoanUtil.learnMore(loanFragment.getActivity());
                }
                break;
            }
        }
    }
}
