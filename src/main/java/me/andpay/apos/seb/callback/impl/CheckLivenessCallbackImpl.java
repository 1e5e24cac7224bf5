/*
 * Handles the server's liveness check response for the personal registration and face result
 * screens. It first copies the face scores into the flow context. It then turns the result,
 * suggestion and exception codes into a detection result type and a short result code. When the
 * check passes, it requests the photo wall. When it fails, it either steps the flow on or shows
 * the result on the face result page. An analytics event is published for every response. When the
 * request itself throws, it marks the result type and offers the user a re-check.
 */
package me.andpay.apos.seb.callback.impl;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.seb.activity.FaceppResultActivity;
import me.andpay.apos.seb.activity.RegisterPersonalActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.seb.util.SebUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.bugsense.ThrowableInfo;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;

public class CheckLivenessCallbackImpl extends AfterProcessWithErrorHandler {

    public CheckLivenessCallbackImpl(Activity activity) {
        super(activity);
    }

    @Override
    public void afterRequest(ModelAndView mav) {
        LivenessCheckResponse livenessCheckResponse = (LivenessCheckResponse) mav.getValue("resLivenessCheck");
        // Logs the whole response, pretty-printed as JSON, at error level.
        LogUtil.e("tag","check liveness response:" + JacksonSerializer.newPrettySerializer().serializeAsString(livenessCheckResponse));
        saveFaceScore(livenessCheckResponse);
        processLivenessCheckResult(livenessCheckResponse);
        publishLivenessCheckSuccessEvent(livenessCheckResponse);
    }

    @Override
    public void processThrowable(ThrowableInfo throwableInfo) {
        ProcessDialogUtil.closeDialog();
        updateExpandContext("2");
        if (activity instanceof RegisterPersonalActivity) {
            ((RegisterPersonalActivity) activity).showReverifyDialog();
        } else if (activity instanceof FaceppResultActivity) {
            ((FaceppResultActivity) activity).showReverifyDialog();
        }

        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        if (expandBusinessContext != null){
            Map<String, String> eventParam = new HashMap<>();
            eventParam.put("mobile", expandBusinessContext.getMobile());
            EventPublisherManager.getInstance().publishOriginalEvent("u_registerPerson_livenessCheckCompare_failed", eventParam);
        } else {
            EventPublisherManager.getInstance().publishOriginalEvent("u_registerPerson_livenessCheckCompare_failed", null);
        }
    }

    /**
     * Result "2" (rejected) sets type "0" and maps suggestion "1" to "03", "2" to "04" and
     * anything else to "". Result "3" (technical) sets type "2" and maps exCode "1" and "4" to
     * "05", "2" to "03" and "3" to "06". Any other exCode, or any other result value, leaves "".
     * Example: result "2" with suggestion "1" gives "03".
     */
    private void processLivenessCheckResult(LivenessCheckResponse livenessCheckResponse) {
        Map<String, String> eventParam = new HashMap<String, String>();
        String faceDetectionResultMessage = livenessCheckResponse.getMessage();
        eventParam.put("detectResultMessage", faceDetectionResultMessage);
        String faceDetectionResult = "";
        if ("2".equals(livenessCheckResponse.getResult())) {//活体检测拒绝
            updateExpandContext("0");
            if ("1".equals(livenessCheckResponse.getSuggestion())) {//图片质量不合格
                faceDetectionResult = "03";
            } else if ("2".equals(livenessCheckResponse.getSuggestion())) {//权重低于阈值
                faceDetectionResult = "04";
            } else {
                faceDetectionResult = "";
            }
        } else if ("3".equals(livenessCheckResponse.getResult())) {//技术执行异常
            updateExpandContext("2");
            if ("0".equals(livenessCheckResponse.getExCode())) { //系统异常
                // System error: face detection is switched off for the rest of the flow, and the
                // user is sent back a step instead of seeing a result code.
                TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class).setFaceppAvailable(false);
                ProcessDialogUtil.closeDialog();
                FaceDetectorManager.getInstance().finishActivity();
                ToastTools.centerToast(activity, "系统开小差啦，再重试一下吧~");
                if (activity instanceof FaceppResultActivity) {
                    ((FaceppResultActivity) activity).previousSetup();
                }
                return;
            } else if ("1".equals(livenessCheckResponse.getExCode())) {
                faceDetectionResult = "05";
                // Marks on the face result page that the ID card was already used.
                if (activity instanceof FaceppResultActivity) {
                    ((FaceppResultActivity) activity).idCardUsed = true;
                }
            } else if ("2".equals(livenessCheckResponse.getExCode())) { //报文错误
                faceDetectionResult = "03";
            } else if ("3".equals(livenessCheckResponse.getExCode())) {//黑名单拦截
                faceDetectionResult = "06";
            } else if ("4".equals(livenessCheckResponse.getExCode())) {
                faceDetectionResult = "05";
            }
        } else if ("1".equals(livenessCheckResponse.getResult())) {//活体检测通过
            // On a pass the dialog stays open and the face screen is not closed here.
            // GetPhotoWallCallbackImpl closes both once the photo wall arrives.
            ToastTools.centerToast(activity, "识别成功，提交中...");
            updateExpandContext("0");
            ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
            SebUtil.getPhotoWall((TiActivity) activity, SebUtil.generatePhotoWallRequest(expandBusinessContext));
            return;
        }

        // Shared ending for every case that did not return. The registration screen moves the flow
        // on with "success" and passes the code and message as parameters. The face result page
        // renders them instead. Example: code "03" reaches nextSetup as detectResult "03".
        ProcessDialogUtil.closeDialog();
        FaceDetectorManager.getInstance().finishActivity();
        if (activity instanceof RegisterPersonalActivity) {
            eventParam.put("detectResult", faceDetectionResult);
            TiFlowControlImpl.instanceControl().nextSetup(activity, "success", eventParam);
        } else if (activity instanceof FaceppResultActivity) {
            ((FaceppResultActivity) activity).initView(faceDetectionResult, faceDetectionResultMessage);
        }
    }

    /**
     * Stores the detection result type in the flow context, and does nothing when no context
     * exists.
     */
    private void updateExpandContext(String faceAttackResult) {
        ExpandBusinessContext expandBusinessContext=TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        if (expandBusinessContext!=null){
            expandBusinessContext.setFaceDetectionResultType(faceAttackResult);
        }
    }

    /**
     * Despite the event name, it is sent for every response that reaches afterRequest, including
     * rejections. It carries the result, exCode, suggestion and the match flag as "true" or
     * "false".
     */
    private void publishLivenessCheckSuccessEvent(LivenessCheckResponse livenessCheckResponse){
        Map<String, String> eventParam = new HashMap<String, String>();
        eventParam.put("result", livenessCheckResponse.getResult());
        eventParam.put("exCode", livenessCheckResponse.getExCode());
        eventParam.put("suggestion", livenessCheckResponse.getSuggestion());
        eventParam.put("isMatch", String.valueOf(livenessCheckResponse.isMatched()));
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        if (expandBusinessContext!=null){
            eventParam.put("mobile", expandBusinessContext.getMobile());
        }
        EventPublisherManager.getInstance().publishOriginalEvent("u_registerPerson_livenessCheckCompare_success", eventParam);
    }

    /**
     * Copies the three scores, the ID attack value and the mask, screen replay and synthetic face
     * confidences into the flow context. This is skipped when there is no context.
     */
    private void saveFaceScore(LivenessCheckResponse livenessCheckResponse) {
        ExpandBusinessContext expandBusinessContext = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
        if (null != expandBusinessContext) {
            expandBusinessContext.setS1(livenessCheckResponse.getS1());
            expandBusinessContext.setS2(livenessCheckResponse.getS2());
            expandBusinessContext.setS3(livenessCheckResponse.getS3());
            expandBusinessContext.setIdAttacked(livenessCheckResponse.getIdAttacked());
            expandBusinessContext.setMaskConfidence(livenessCheckResponse.getMaskConfidence());
            expandBusinessContext.setScreenReplayConfidence(livenessCheckResponse.getScreenReplayConfidence());
            expandBusinessContext.setSyntheticFaceConfidence(livenessCheckResponse.getSyntheticFaceConfidence());
        }
    }
}
