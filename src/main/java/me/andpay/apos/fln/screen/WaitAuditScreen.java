/*
 * Shows the waiting page while a loan is under audit. When the evaluation has no loan line info,
 * it shows the credit-line audit texts and starts nothing else. Otherwise it shows the
 * withdraw-confirmation texts and polls the applicant info every 20 seconds. Poll results reach
 * onUpdateLoanApplicantInfo, which stops the timer and enters the withdraw flow once the audit
 * status allows withdrawal.
 */
package me.andpay.apos.fln.screen;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.screen.callback.WaitAuditClickCallback;
import me.andpay.apos.fln.screen.event.WaitAuditScreenEventController;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class WaitAuditScreen extends AbstractIndexScreen {

    /**
     * Null when not polling; only the withdraw-wait branch sets it.
     */
    private Timer timer;

    /**
     * The annotation names WaitAuditScreenEventController as the receiver of this text's clicks.
     */
    @EventDelegate(delegateClass = View.OnClickListener.class, isPassFastClick = true,
            toEventController = WaitAuditScreenEventController.class)
    private TextView directorText;
    @Override
    public boolean isProcessRequest() {
        return false;
    }

    public void onUpdateLoanApplicantFailed() {

    }

    @Override
    public void inflateScreenView(ViewGroup contentContainer) {
        Context mContext = newLoanFragment.getActivity().getApplication();
        View container = LayoutInflater.from(mContext).inflate(R.layout.fln_wait_screen, contentContainer,
                true);
        directorText = (TextView) container.findViewById(R.id.fln_wait_screen_director_text);
        TextView h2Text = (TextView) container.findViewById(R.id.fln_wait_screen_h2_text);
        TextView h1Text = (TextView) container.findViewById(R.id.fln_wait_screen_h1_text);
        EvalResult evalResult = newLoanFragment.getEvalResult();
        // The null-line branch only sets the texts and publishes its page event; no poll is
        // started.
        if (evalResult.getLoanLineInfo() == null) {
            h1Text.setText("额度审核中");
            h2Text.setText("快马加鞭审核中，请耐心等待～");
            Resources resources = mContext.getResources();
            directorText.setText(resources.getText(R.string.fln_withdraw_director));

            EventPublisherManager.getInstance().publishOriginalEvent("p_fln_activateAuditPage_start", null);

        } else {
            h1Text.setText("等待确认提现");
            h2Text.setText("可能会有专人与您联系，请保持手机畅通...");
            Resources resources = mContext.getResources();
            directorText.setText(resources.getText(R.string.fln_main_bottom_learn_more_str));

            EventPublisherManager.getInstance().publishOriginalEvent("p_fln_withdrawAuditPage_start", null);

            startTimer();
        }
        TextView arrowText = (TextView) container.findViewById(R.id.fln_wait_screen_arrow_text);
        glintArrowText(arrowText);
    }

    private void startTimer() {
        timer = new Timer();
        // The first query runs at once, then one every 20000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Once the fragment is hidden, the timer cancels itself, and nothing here restarts
                // it.
                if (!newLoanFragment.isHidden()) {
                    try {
                        newLoanFragment.queryApplicantInfoWithCallback(new WaitAuditClickCallback
                                (WaitAuditScreen.this));
                    } catch (Exception e) {
                        // A failing query falls back to a full reload of the applicant info.
                        newLoanFragment.queryApplicantInfo(true);
                    }
                } else {
                    cancelTimer();
                }
            }
        }, 0, 20000);
    }

    /**
     * Synchronized and null-checked because both the timer thread and the result handler can
     * cancel.
     */
    public synchronized void cancelTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    public void onUpdateLoanApplicantInfo(EvalResult evalResult) {

        //审核通过后停止轮询并进入提现流程
        if (checkAuditWithdrawStatus(evalResult.getLoanApplicantInfo())) {
            cancelTimer();
            newLoanFragment.startWithdrawFlow();
            newLoanFragment.queryApplicantInfo(true);
        }
    }

    @Override
    public boolean showBannerAndMarquee() {
        return true;
    }
}
