/*
 * Turns the result of an invitation lookup into the start of the real-name certification flow for
 * a TiActivity host. On success it takes the first invitation and deserializes its extended
 * attributes into an ApplyPartyRequest. From that it builds an ExpandBusinessContext and a
 * RegisterContext, sets temporary RPC cookies, starts the flow and hands both contexts to it.
 * Server and network errors show a non-cancelable prompt with the given message, or a fixed
 * fallback text when that message is blank.
 */
package me.andpay.apos.seb.callback.impl;

import java.util.List;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.PartySelfInvitation;
import me.andpay.apos.cmview.PromptDialog;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.APOSCookiesUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.lam.flow.model.RegisterContext;
import me.andpay.apos.seb.callback.InvitationInfoCallback;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.anno.CallBackHandler;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.BeanUtils;

@CallBackHandler
public class InvitationInfoActivityCallbackImpl implements InvitationInfoCallback {

    private TiActivity tiActivity;

    public InvitationInfoActivityCallbackImpl(TiActivity activity){
        this.tiActivity = activity;
    }

    @Override
    public void getInvitationInfoSuccess(List<PartySelfInvitation> partySelfInvitationList) {
        // startRealNameFlow closes the progress dialog itself before anything else.
        startRealNameFlow(partySelfInvitationList);
    }

    @Override
    public void serverSystemError(String msg) {
        // A blank server message falls back to the same fixed text used for network errors and bad
        // data.
        String message;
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
        if (StringUtil.isNotBlank(e)) {
            message = e;
        } else {
            message = "数据异常,请重试";
        }
        showPromptDialog(message);
    }

    private void startRealNameFlow(List<PartySelfInvitation> partySelfInvitationList) {
        ProcessDialogUtil.closeDialog();
        // Only the first invitation is used. A null list, an empty list or a null first element
        // shows the error prompt and starts no flow.
        if (partySelfInvitationList == null || partySelfInvitationList.size() == 0 || partySelfInvitationList.get(0) == null) {
            showPromptDialog("数据异常,请重试");
            return;
        }
        // The stored login user id serves both as the context's mobile number and as the cookie
        // user.
        String uid = (String) tiActivity.getAppConfig().getAttribute("login_his_user");
        PartySelfInvitation partySelfInvitation = partySelfInvitationList.get(0);
        // The invitation's extended attributes are a JSON string that is parsed into the
        // application request. The code allows for a null result further down.
        ApplyPartyRequest applyPartyRequest = JacksonSerializer.newPrettySerializer()
                .deserialize(ApplyPartyRequest.class, partySelfInvitation.getExtAttrs());
        // Copies the matching properties of the request into a new business context.
        ExpandBusinessContext expandBusinessContext = BeanUtils.copyProperties(ExpandBusinessContext.class, applyPartyRequest);
        expandBusinessContext.setFaceDetectionChannel("");
        // Opening D0 forces T+0 settlement on. For example, openD0 true with a copied t0SettleFlag
        // of false ends up true; openD0 false leaves the copied value.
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
        // whatever the copy produced.
        if(applyPartyRequest != null){
            expandBusinessContext.setMicroAttachmentItems(applyPartyRequest.getMicroAttachmentItems());
            // The issuer is only overwritten when the request's extra params exist and contain the
            // issuer_id key.
            if(applyPartyRequest.getExtAttrParams() != null && applyPartyRequest.getExtAttrParams().containsKey("issuer_id")){
                expandBusinessContext.setSettleCardIssuerId(applyPartyRequest.getExtAttrParams().get("issuer_id"));
            }
        }

        // The register context gets the same T+0 rule: openD0 true gives true, otherwise the
        // request's own t0SettleFlag. A null request leaves the default.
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
        // The device info from the app context and the user id are used to set temporary RPC
        // client cookies before the flow starts.
        DeviceInfo dideviceInfo = (DeviceInfo) tiActivity.getAppContext().getAttribute("device_info");
        APOSCookiesUtil.setTempRPCClientCookies(tiActivity.getApplicationContext(), uid, dideviceInfo);
        expandBusinessContext.setMicroPartyType("0");
        // Both contexts are set only after startFlow has been called for this flow name.
        TiFlowControlImpl.instanceControl().startFlow(tiActivity, "seb_real_name_certification_flow");
        TiFlowControlImpl.instanceControl().setFlowContextData(expandBusinessContext);
        TiFlowControlImpl.instanceControl().setFlowContextData(registerContext);
    }

    private void showPromptDialog(String message) {
        // Closes any progress dialog first so the prompt is not left behind it. The prompt is made
        // non-cancelable.
        ProcessDialogUtil.closeDialog();
        PromptDialog promptDialog = new PromptDialog(tiActivity, "提示", message);
        promptDialog.setCancelable(false);
        promptDialog.show();
    }
}
