/*
 * Routes results of party application calls to the host activity by its runtime type. Detail
 * lookups go to HomePageActivity or SignActivity, and submission results go to
 * CredentialsPhotoActivity. For a host of any other type, detail results and server errors are
 * dropped. A network error is sent to whichever of the three types the host is. A successful
 * submission first publishes a user-defined event with the flow's mobile number, and only inside
 * the expand real-name certification flow.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.PartyApplyDetail;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.seb.activity.CredentialsPhotoActivity;
import me.andpay.apos.seb.callback.RequestEvidenceCallback;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@CallBackHandler
public class RequestEvidenceCallbackImpl implements RequestEvidenceCallback {

    private Activity activity;

    public RequestEvidenceCallbackImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void getPartyApplyDetailSuccess(PartyApplyDetail partyApplyDetail) {
        // Only these two host types are notified; any other host ignores the detail.
        if (activity instanceof HomePageActivity)
            ((HomePageActivity) activity).onGetPartyApplyDetail(partyApplyDetail);
        else if (activity instanceof SignActivity)
            ((SignActivity) activity).onGetPartyApplyDetail(partyApplyDetail);
    }

    @Override
    public void getPartyApplyDetailFailed(String msg, boolean noDetail) {
        // The noDetail flag is passed through so the host can tell a missing application from
        // other failures.
        if (activity instanceof HomePageActivity)
            ((HomePageActivity) activity).onGetPartyApplyDetailError(msg, noDetail);
        else if (activity instanceof SignActivity)
            ((SignActivity) activity).onGetPartyApplyDetailError(msg, noDetail);
    }

    @Override
    public void submitPartyApplySuccess(ApplyPartyResponse applyPartyResponse) {
        // The event is published before the host handles the response. The cast is unconditional,
        // so this callback must be built with a CredentialsPhotoActivity for submissions.
        collectData();
        ((CredentialsPhotoActivity) activity).onApplyParty(applyPartyResponse);
    }

    @Override
    public void serverSystemError(String msg) {
        // Server errors reach only a CredentialsPhotoActivity host; other hosts get no notice.
        if (activity instanceof CredentialsPhotoActivity) {
            ((CredentialsPhotoActivity) activity).onApplyPartyError(msg);
        }
    }

    @Override
    public void networkError(String e) {
        // A network error is reported as a submission error on the photo screen. On the home or
        // sign screens it is reported as a detail error with noDetail false.
        if (activity instanceof CredentialsPhotoActivity) {
            ((CredentialsPhotoActivity) activity).onApplyPartyError(e);
        } else if (activity instanceof HomePageActivity) {
            ((HomePageActivity) activity).onGetPartyApplyDetailError(e, false);
        } else if (activity instanceof SignActivity) {
            ((SignActivity) activity).onGetPartyApplyDetailError(e, false);
        }
    }


    private void collectData() {
        // Publishes only while the expand real-name certification flow is current. Without flow
        // data the event is still sent, with an empty map.
        if(TiFlowControlImpl.instanceControl().isInFlow()
                    && TiFlowControlImpl.instanceControl().getCurrentFlowName().equals("seb_expand_real_name_certification_flow")) {
            ExpandBusinessContext flowData = TiFlowControlImpl.instanceControl()
                        .getFlowContextData(ExpandBusinessContext.class);
            Map<String, String> data = new HashMap<>();
            if (flowData != null) {
                data.put("phoneNumber", flowData.getMobile());
            }
            EventPublisherManager.getInstance().publishUserDefinedEvent("sebExpandBusinessFlowCredentialsPhotoActivity", data);
        }
    }
}
