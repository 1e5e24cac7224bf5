/*
 * Drives the withdrawal preparation page: it shows an animated waiting image, submits a loan
 * application through the fragment, and branches on the response. An accepted status goes straight
 * into the withdraw flow, and an evaluation flagged for extra data opens WithdrawUpdateActivity.
 * Other successful answers start a 2-second poll of the applicant info. Poll results reach
 * onUpdateLoanApplicantInfo, which stops the poll and leaves the page once data must be updated or
 * the withdrawal is confirmed. The timer and the stopPoll flag are shared between the timer thread
 * and the response handlers.
 */
package me.andpay.apos.fln.screen;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.andpay.ac.term.api.nglcs.domain.applicant.LoanApplicantConfig;
import me.andpay.ac.term.api.nglcs.domain.stage.LoanApplicantInfo;
import me.andpay.ac.term.api.nglcs.service.apply.ApplyLoanResponse;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantRequest;
import me.andpay.ac.term.api.nglcs.service.loanrecord.QueryApplicantResponse;
import me.andpay.ac.term.api.nglcs.service.scenario.EvalResult;
import me.andpay.apos.R;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.util.APOSGifUtil;
import me.andpay.apos.fln.activity.WithdrawUpdateActivity;
import me.andpay.apos.fln.base.AbstractIndexScreen;
import me.andpay.apos.fln.base.UpdateReportEvent;
import me.andpay.apos.fln.callback.impl.QueryExtDataCallbackImpl;
import me.andpay.apos.fln.screen.callback.WithdrawClickCallback;
import me.andpay.apos.fln.screen.callback.WithdrawScreenCallbackImpl;
import me.andpay.apos.fln.util.LoanUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class PrepareScreen extends AbstractIndexScreen {
    /**
     * Polling timer; null whenever no poll is running, which lets cancelTimer be called
     * repeatedly.
     */
    private Timer timer;

    /**
     * Set once a poll result has caused navigation, so answers to queries already in flight are
     * ignored by onUpdateLoanApplicantInfo; startTimer resets it.
     */
    private boolean stopPoll;
    private SimpleDraweeView gifView;

    /**
     * Counts ticks of the current poll, not elapsed seconds; ticks are 2000 ms apart.
     */
    private int querySecs;

    @Override
    public void inflateScreenView(ViewGroup contentContainer) {
        Context mContext = newLoanFragment.getActivity().getApplication();
        View container = LayoutInflater.from(mContext).inflate(R.layout.fln_withdraw_process_layout,
                contentContainer, true);
        gifView = (SimpleDraweeView) container.findViewById(R.id.fln_submit_status_icon);
        APOSGifUtil.startFrescoGif(gifView, R.drawable.dianchaoji);
        EventPublisherManager.getInstance().publishOriginalEvent("p_fln_withdrawPreparePage_start", null);
        // Submits the application as soon as the view is built; the callback is given this screen
        // so the response can come back to its handlers.
        newLoanFragment.applyLoan(false, new WithdrawScreenCallbackImpl(this));
    }

    private void startTimer() {
        stopPoll = false;
        EvalResult evalResult = newLoanFragment.getEvalResult();
        final LoanApplicantInfo loanApplicantInfo = evalResult.getLoanApplicantInfo();
        LoanApplicantConfig loanApplicantConfig = null;
        if (loanApplicantInfo != null) {
            loanApplicantConfig = loanApplicantInfo.getLoanApplicantConfig();
        }
        // Fallback limit: when loanApplicantInfo or its config is null the call below throws a
        // NullPointerException, which the catch swallows so 30 stands.
        int waitSecs = 30;
        try {
            waitSecs = loanApplicantConfig.getCashCounterWaitTime();
        } catch (Exception e) {
            // keep the default wait time
        }
        final int useSecs = waitSecs;
        querySecs = 0;
        timer = new Timer();
        // The first tick runs at once, then every 2000 ms. With the default limit of 30, querySecs
        // passes it on the 31st tick, about 60 seconds after the start.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    querySecs++;
                    // Each tick asks the fragment for fresh applicant info; the results are
                    // handled in onUpdateLoanApplicantInfo.
                    newLoanFragment.queryApplicantInfoWithCallback(new WithdrawClickCallback(PrepareScreen.this));
                    // Taken from the info captured when the timer started, not from this tick's
                    // query, so the list is the same on every tick.
                    final List loanRecords = loanApplicantInfo == null ? null
                            : loanApplicantInfo.getLoanRecordList();
                    if (querySecs > useSecs) {
                        // java.util.Timer allows cancelling from inside a task; the current run
                        // finishes and no further ticks execute.
                        cancelTimer();
                        // The timeout handling touches the fragment's UI, so it is posted to the
                        // main thread instead of running on the timer thread.
                        newLoanFragment.getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On timeout, an existing loan record sends the user into the
                                // withdraw flow; in every case the applicant info is then
                                // reloaded.
                                if (loanRecords != null && loanRecords.size() > 0) {
                                    newLoanFragment.startWithdrawFlow();
                                }
                                newLoanFragment.queryApplicantInfo(true);
                            }
                        });
                    }
                } catch (Exception e) {
                    // A failing tick falls back to a full reload of the applicant info; the timer
                    // is not cancelled here.
                    newLoanFragment.queryApplicantInfo(true);
                }
            }
        }, 0, 2000);
    }

    /**
     * Synchronized because both the timer thread (on timeout) and the response handlers call it;
     * the null check turns a second call into a no-op.
     */
    private synchronized void cancelTimer() {
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }

    public void onUpdateLoanApplicantInfo(EvalResult evalResult) {
        if(stopPoll){
            return;
        }
        // A data-update requirement wins over a confirmed withdrawal. Both branches set stopPoll
        // before cancelling, so a late result cannot navigate twice.
        if (LoanUtil.checkExtDataStatus(evalResult)) {
            stopPoll = true;
            cancelTimer();
            Intent intent = new Intent(newLoanFragment.getActivity(), WithdrawUpdateActivity.class);
            intent.putExtra("loanEvalResult", JacksonSerializer.newPrettySerializer().serializeAsString(evalResult));
            newLoanFragment.getActivity().startActivity(intent);
            newLoanFragment.queryApplicantInfo(true);
        } else if (checkConfirmWithdrawStatus(evalResult.getLoanApplicantInfo())) {
            stopPoll = true;
            cancelTimer();
            newLoanFragment.startWithdrawFlow();
            newLoanFragment.queryApplicantInfo(true);
        }
    }

    public void onApplyLoanSuccess(ApplyLoanResponse applyLoanResponse) {
        // Drops the response if the fragment is no longer attached, because every branch below
        // uses its activity.
        if (!newLoanFragment.isAdded()) {
            return;
        }
        if (applyLoanResponse.isSuccess()) {
            // Status A cancels any poll and enters the withdraw flow with the application id; a
            // null id is passed as an empty string.
            if ("A".equals(applyLoanResponse.getApplyStatus())) {
                cancelTimer();
                String idLoanApply = "";
                Long loanApplyId = applyLoanResponse.getIdLoanApply();
                if (loanApplyId != null) {
                    idLoanApply = String.valueOf(loanApplyId);
                }
                newLoanFragment.startWithdrawFlow(idLoanApply);
                newLoanFragment.queryApplicantInfo(true);
            } else if ("E".equals(applyLoanResponse.getApplyStatus())) {
                startTimer();
            } else {
                // Any other status opens the update page when the returned evaluation flags extra
                // data, and polls as for E otherwise. The evaluation is stored on the fragment
                // first so later reads see it.
                if (applyLoanResponse.getEvalResult() != null &&
                        LoanUtil.checkExtDataStatus(applyLoanResponse.getEvalResult())) {
                    cancelTimer();
                    newLoanFragment.setEvalResult(applyLoanResponse.getEvalResult());
                    Intent intent = new Intent(newLoanFragment.getActivity(), WithdrawUpdateActivity.class);
                    intent.putExtra("loanEvalResult",
                            JacksonSerializer.newPrettySerializer().serializeAsString(applyLoanResponse.getEvalResult()));
                    newLoanFragment.getActivity().startActivity(intent);
                    newLoanFragment.queryApplicantInfo(true);
                } else {
                    startTimer();
                }

            }
        } else {
            // An unsuccessful response shows the server message in a dialog that cannot be
            // cancelled; only its confirm button closes it, and the applicant info is then
            // reloaded.
            final PromptDialog promptDialog = new PromptDialog(newLoanFragment.getActivity(),
                    "提示",
                    applyLoanResponse
                            .getRespMessage());
            promptDialog.setCancelable(false);

            promptDialog.setSureButtonOnclickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    promptDialog.dismiss();
                    newLoanFragment.queryApplicantInfo(true);
                }
            });
            promptDialog.show();
        }
    }

    public void onApplyLoanFailed(String message) {
        // Stops polling before reloading and showing the error.
        cancelTimer();
        newLoanFragment.queryApplicantInfo(true);
        showError(message);
    }

    public void onUpdateLoanApplicantFailed() {

    }

    public void updateReport(UpdateReportEvent updateReportEvent) {
        // A back event just reloads. Any other type asks the server for the extra-data status
        // asynchronously with an empty request, and QueryExtDataCallbackImpl receives the answer.
        if ("back".equals(updateReportEvent.getType())) {
            newLoanFragment.queryApplicantInfo(true);
        }else{
            QueryApplicantRequest queryApplicantRequest = new QueryApplicantRequest();
            EventRequest request = newLoanFragment.generateSubmitRequest(newLoanFragment);
            request.open("/fln/queryLoanRecord.action", "queryExtDataStatus", EventRequest.Pattern.async);
            request.getSubmitData().put("queryApplicantRequest", queryApplicantRequest);
            request.callBack(new QueryExtDataCallbackImpl(this));
            request.submit();
        }
    }

    public void onGetExtDataFailed() {
    }

    public void onGetExtDataSuccess(QueryApplicantResponse queryApplicantResponse) {
        // If data still needs updating, the update page opens again; otherwise the application is
        // resubmitted as on first display, and the response handling starts over.
        if (LoanUtil.checkExtDataStatus(queryApplicantResponse.getEvalResult())) {
            stopPoll = true;
            cancelTimer();
            Intent intent = new Intent(newLoanFragment.getActivity(), WithdrawUpdateActivity.class);
            intent.putExtra("loanEvalResult",
                    JacksonSerializer.newPrettySerializer().serializeAsString(queryApplicantResponse.getEvalResult()));
            newLoanFragment.getActivity().startActivity(intent);
            newLoanFragment.queryApplicantInfo(true);
        } else {
            newLoanFragment.applyLoan(false, new WithdrawScreenCallbackImpl(this));
        }
    }

    @Override
    public boolean showBannerAndMarquee() {
        return false;
    }

    @Override
    public boolean isProcessRequest() {
        return true;
    }
}
