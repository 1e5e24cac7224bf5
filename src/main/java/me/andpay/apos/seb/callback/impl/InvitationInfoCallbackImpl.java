/*
 * Turns the result of an invitation lookup into the start of the real-name certification flow, for
 * a fragment, a TiActivity or a plain Activity host. Each constructor resolves the same three
 * things: the host activity, the app config context and the app context. On success the first
 * invitation's extended attributes are deserialized into an ApplyPartyRequest. A business context
 * and a register context are built from it, temporary RPC cookies are set, and the flow is started
 * with both contexts. Errors show a non-cancelable prompt; a blank message is replaced by a fixed
 * fallback text.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;

import java.util.List;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.APOSCookiesUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.lam.flow.model.RegisterContext;
import me.andpay.apos.seb.activity.FastCertificationActivity;
import me.andpay.apos.seb.callback.InvitationInfoCallback;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.util.BeanUtils;

@CallBackHandler
public class InvitationInfoCallbackImpl implements InvitationInfoCallback {

    /**
     * Used to start the flow, build dialogs, get the application context and, when it is a
     * FastCertificationActivity, be finished after success.
     */
    private Activity activity;
    /**
     * Read for the logged-in user id under login_his_user.
     */
    private TiContext tiAppConfig;
    /**
     * Read for the device info under device_info.
     */
    private TiContext tiAppContext;

    public InvitationInfoCallbackImpl(TiFragment fragment){
        this.tiAppConfig = fragment.getAppConfig();
        this.tiAppContext = fragment.getAppContext();
        // The fragment's activity is captured here, so the fragment must already be attached when
        // the callback is built.
        this.activity = fragment.getActivity();
    }

    public InvitationInfoCallbackImpl(TiActivity activity){
        this.tiAppConfig = activity.getAppConfig();
        this.tiAppContext = activity.getAppContext();
        this.activity = activity;
    }

    public InvitationInfoCallbackImpl(Activity activity){
        this.activity = activity;
        // The host's Application must be a TiApplication; any other type makes this cast throw
        // ClassCastException.
        TiApplication tiApplication = (TiApplication) this.activity.getApplication();
        // 3: app config context, 1: app context
        this.tiAppConfig = tiApplication.getContextProvider().provider(3);
        this.tiAppContext = tiApplication.getContextProvider().provider(1);
    }



    @Override
    public void getInvitationInfoSuccess(List<PartySelfInvitation> partySelfInvitationList) {
        ProcessDialogUtil.closeDialog();
        // The flow is started first. When a flow was started, a FastCertificationActivity host then
        // closes itself unless it is already finishing.
        boolean flowStarted = startRealNameFlow(partySelfInvitationList);
        if(flowStarted && activity instanceof FastCertificationActivity){
            FastCertificationActivity quickCert = (FastCertificationActivity) activity;
            if(!quickCert.isFinishing()){
                quickCert.finish();
            }
        }
    }

    @Override
    public void serverSystemError(String msg) {
        String message;
        // A blank server message falls back to the same fixed text used for network errors.
        if (StringUtil.isNotBlank(msg)) {
            message = msg;
        } else {
            message = "数据异常,请重试";
        }
        showPromptDialog(message);
    }

    @Override
    public void networkError(String e) {
        String message;
        // A blank network error text falls back to the same fixed message.
        if (StringUtil.isNotBlank(e)) {
            message = e;
        } else {
            message = "数据异常,请重试";
        }
        showPromptDialog(message);
    }

    /**
     * Returns whether the flow was started.
     */
    private boolean startRealNameFlow(List<PartySelfInvitation> partySelfInvitationList) {
        // Only the first invitation is used. A null list, an empty list or a null first element
        // shows a dialog, starts no flow and returns false.
        if (partySelfInvitationList == null || partySelfInvitationList.size() == 0 || partySelfInvitationList.get(0) == null) {
            showPromptDialog("数据异常,请重试");
            return false;
        }
        // The stored login user id serves both as the context's mobile number and as the cookie
        // user.
        String uid = (String) tiAppConfig.getAttribute("login_his_user");
        PartySelfInvitation partySelfInvitation = partySelfInvitationList.get(0);
        // The invitation's extended attributes are a JSON string that is parsed into the
        // application request. The code allows for a null result further down.
        ApplyPartyRequest applyPartyRequest = JacksonSerializer.newPrettySerializer()
                .deserialize(ApplyPartyRequest.class, partySelfInvitation.getExtAttrs());
        // Copies the matching request properties into a new business context, then clears the face
        // detection channel to an empty string.
        ExpandBusinessContext expandBusinessContext = BeanUtils.copyProperties(ExpandBusinessContext.class, applyPartyRequest);
        expandBusinessContext.setFaceDetectionChannel("");
        // Opening D0 forces T+0 settlement on. For example, openD0 true with a copied t0SettleFlag
        // of false ends up true.
        if(expandBusinessContext.isOpenD0()){
            expandBusinessContext.setT0SettleFlag(true);
        }
        expandBusinessContext.setAgentPartyId(partySelfInvitation.getAgentPartyId());
        expandBusinessContext.setAgentName(partySelfInvitation.getAgentName());
        expandBusinessContext.setSaleManId(partySelfInvitation.getSalesUserName());
        expandBusinessContext.setSaleName(partySelfInvitation.getSalesPersonName());
        // The invitation id is stored as text, for example 42 becomes "42"; the agent party id is
        // stored under partyId.
        expandBusinessContext.getExtAttrParams().put("invitationId", partySelfInvitation.getInvitationId() + "");
        expandBusinessContext.getExtAttrParams().put("partyId", partySelfInvitation.getAgentPartyId());
        expandBusinessContext.setMobile(uid);
        // Without a parsed request, the attachment items and the settlement card issuer keep
        // whatever the copy produced. The issuer is set only when the key issuer_id is present.
        if(applyPartyRequest != null){
            expandBusinessContext.setMicroAttachmentItems(applyPartyRequest.getMicroAttachmentItems());
            if(applyPartyRequest.getExtAttrParams() != null && applyPartyRequest.getExtAttrParams().containsKey("issuer_id")){
                expandBusinessContext.setSettleCardIssuerId(applyPartyRequest.getExtAttrParams().get("issuer_id"));
            }
        }

        // The register context gets the same T+0 rule: openD0 true gives true, otherwise the
        // request's own flag. A null request leaves the default.
        RegisterContext registerContext = new RegisterContext();
        registerContext.setInvitationType(partySelfInvitation.getInvitationType());
        registerContext.setInvitationId(partySelfInvitation.getInvitationId());
        if(applyPartyRequest != null){
            if(applyPartyRequest.isOpenD0()){
                registerContext.setT0SettleFlag(true);
            }else{
                registerContext.setT0SettleFlag(applyPartyRequest.isT0SettleFlag());
            }
        }
        // The device info and the user id are used to set temporary RPC client cookies before the
        // flow starts.
        DeviceInfo dideviceInfo = (DeviceInfo) tiAppContext.getAttribute("device_info");
        APOSCookiesUtil.setTempRPCClientCookies(activity.getApplicationContext(), uid, dideviceInfo);
        expandBusinessContext.setMicroPartyType("0");
        // Both contexts are set only after startFlow. Returning true lets the success handler
        // finish a FastCertificationActivity host.
        TiFlowControlImpl.instanceControl().startFlow(activity, "seb_real_name_certification_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(expandBusinessContext);
        TiFlowControlImpl.instanceControl().setFlowContextData(registerContext);
        return true;
    }

    private void showPromptDialog(String message) {
        // Closes any progress dialog first so the prompt is not left behind it.
        ProcessDialogUtil.closeDialog();
        PromptDialog promptDialog = new PromptDialog(activity, "提示", message);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }
}
