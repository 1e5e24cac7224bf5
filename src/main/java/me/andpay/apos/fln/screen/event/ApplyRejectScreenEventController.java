/*
 * Handles clicks on the loan-rejection screen in a NewLoanFragment. The director text calls
 * LoanUtil.showDirector. The feedback button publishes an analytics event and then opens a fixed
 * survey page through the page router.
 */
package me.andpay.apos.fln.screen.event;

import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Map;

import me.andpay.apos.R;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.fln.fragment.NewLoanFragment;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.timobileframework.mvc.AbstractEventController;
import me.andpay.timobileframework.mvc.form.FormBean;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class ApplyRejectScreenEventController extends AbstractEventController {
    public void onClick(Fragment fragment, FormBean formBean, View view) {
        NewLoanFragment loanFragment=(NewLoanFragment)fragment;
        switch (view.getId()) {
            case R.id.fln_reject_screen_director_text: {
                LoanUtil.showDirector(loanFragment.getActivity());
                break;
            }
            case R.id.fln_reject_screen_tease_btn: {
                // The feedback event carries no parameters, so the map is left null.
                Map<String, String> paramsMap = null;
                EventPublisherManager.getInstance().publishOriginalEvent("v_fln_applyRejectPage_feedbackButton", paramsMap);
                String url = "https://www.wenjuan.net/s/fyy673/";
                // The survey address is fixed in code and opened with no extra route parameters,
                // using the fragment's activity as context.
                PageRouterModuleManager.openWithRoute(loanFragment.getActivity(), url, null);
                break;
            }
        }
    }
}
