/*
 * Handles the photo wall response, a list of picture frames that sets which credential photos to
 * collect. On success it stores the frames in the flow context and closes the progress dialog and
 * the face detection screen. It then moves the calling screen on according to its type and
 * publishes an event listing the attachment types. On failure it closes the dialog, lets the
 * screen offer a retry or handle the failure, and publishes a failure event.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.open.PicFrame;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.lam.activity.UserPhoneNumberActivity;
import me.andpay.apos.lam.activity.VerificationCodeActivity;
import me.andpay.apos.seb.activity.DashboardActivity;
import me.andpay.apos.seb.activity.FaceppResultActivity;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

public class GetPhotoWallCallbackImpl extends AfterProcessWithErrorHandler {

    public GetPhotoWallCallbackImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        List<PicFrame> result = (List<PicFrame>) mav.getValue("resPhotoWall");
        // Saved before any screen reacts, so the context already holds the frames when the next
        // step runs.
        SebUtil.saveCredentialPhotoMap(result, expandBusinessContext);
        ProcessDialogUtil.closeDialog();
        // Also ends the face detection screen, which CheckLivenessCallbackImpl leaves open when it
        // requests the photo wall after a passed check.
        FaceDetectorManager.getInstance().finishActivity();
        if (activity instanceof RegisterPersonalActivity) {
            ((RegisterPersonalActivity) activity).toPhotoWall();
        } else if (activity instanceof FaceppResultActivity) {
            // From the face result page the flow moves on with "success". From the dashboard it
            // steps back one step.
            TiFlowControlImpl.instanceControl().nextSetup(activity, "success");
        } else if (activity instanceof UserPhoneNumberActivity) {
            // nothing to do for this page
        } else if (activity instanceof VerificationCodeActivity) {
            ((VerificationCodeActivity) activity).startExpandBusinessFlow(result);
        } else if (activity instanceof DashboardActivity) {
            TiFlowControlImpl.instanceControl().previousSetup(activity);
        }
        Map<String, String> eventParam = new HashMap<>();
        // The emptiness check keeps substring from running on an empty buffer, where length minus
        // one would be negative. A null or empty list is reported as "".
        if (result != null && !result.isEmpty()) {
            StringBuffer stringBuffer = new StringBuffer();
            for (PicFrame frame : result) {
                // Types are joined with trailing commas and the last one is cut off. For example,
                // types A and B build "A,B," and publish "A,B".
                stringBuffer.append(frame.getAttachmentType());
                stringBuffer.append(",");
            }
            eventParam.put("MicroAttachmentItemType", stringBuffer.substring(0, stringBuffer.length() - 1));
        } else {
            eventParam.put("MicroAttachmentItemType", "");
        }
        EventPublisherManager.getInstance().publishOriginalEvent("u_getPicWallPara_success", eventParam);
    }

    @Override
    public void processThrowable(ThrowableInfo throwableInfo) {
        ProcessDialogUtil.closeDialog();
        if (activity instanceof RegisterPersonalActivity) {
            ((RegisterPersonalActivity) activity).showRegetPhotoWallDialog();
        } else if (activity instanceof FaceppResultActivity) {
            ((FaceppResultActivity) activity).showRegetPhotoWallDialog();
        } else if (activity instanceof UserPhoneNumberActivity) {
            // nothing to do for this page
        } else if (activity instanceof VerificationCodeActivity) {
            ((VerificationCodeActivity) activity).getPhotoWallFailed();
        } else if (activity instanceof DashboardActivity) {
            ((DashboardActivity) activity).getPhotoWallFailed();
        }
        // The failure event carries no parameters.
        EventPublisherManager.getInstance().publishOriginalEvent("u_getPicWallPara_failed", null);
    }
}
