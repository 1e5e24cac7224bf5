/*
 * Serves the face-detection steps of the loan flow as named operations of one multi-action:
 * checking whether detection was already done, fetching liveness parameters, fetching the ID card
 * front image, saving a detection result, and running a liveness check. The four callback-based
 * methods share one pattern. Each publishes a start event, calls the detection service and hands
 * the outcome to the callback taken from the request's handler. On failure it picks a network or
 * generic message, publishes a failed event with a reason, prints the exception and collects it.
 * They return null, so results travel only through callbacks. checkLiveness instead returns its
 * response in the model and lets exceptions propagate.
 */
package me.andpay.apos.fln.action;

import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.info.fd.FaceDetectionResult;
import me.andpay.ac.term.api.info.fd.FaceDetectionService;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.fln.callback.CheckFaceDetectionHistoryCallback;
import me.andpay.apos.fln.callback.FaceDetectionParaCallback;
import me.andpay.apos.fln.callback.GetIdCardFrontAttachItemCallback;
import me.andpay.apos.fln.callback.SaveFaceImgsCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@ActionMapping(domain = FaceDetectAction.DOMAIN_NAME)
public class FaceDetectAction extends MultiAction {

  /**
   * The framework maps this action under this route, and each of the next five constants equals
   * the name of one method below.
   */
  public static final String DOMAIN_NAME = "/fln/faceDetect.action";

  public static final String GET_IDCARD_FRONT_IMG = "getIdCardFrontImg";

  public static final String INIT_FACE_DETECTION_PARAS = "initFaceDetectionParas";

  public static final String SAVE_FACE_IMGS = "saveFaceImgs";

  public static final String CHECK_LIVENESS = "checkLiveness";

  public static final String CHECK_FACE_DETECTION_HISTORY = "checkFaceDetectionHistory";

  /**
   * Model key under which checkLiveness returns the service response.
   */
  public static final String RES_LIVENESS_CHECK = "resLivenessCheck";

  /**
   * Request parameter key from which checkLiveness reads its LivenessCheckRequest.
   */
  public static final String PARA_LIVENESS_CHECK = "paraLivenessCheck";

  /**
   * Every method below calls this service for its result.
   */
  private FaceDetectionService detectionService;

  /**
   * Asks the service whether the user has completed face detection and passes that boolean to the
   * callback.
   */
  public ModelAndView checkFaceDetectionHistory(ActionRequest request) {
    EventPublisherManager.getInstance()
      .publishUserDefinedEvent("fln_faceDetectionGetIsDone_start", null);

    CheckFaceDetectionHistoryCallback handler = (CheckFaceDetectionHistoryCallback) request.getHandler();
    // Because the success callback runs inside the try, an exception it throws is also caught
    // below, and the same handler then receives a failure call.
    try {
      boolean isDone = this.detectionService.hasDoneFaceDetection();
      handler.checkFaceDetectionHistorySuccess(isDone);
      EventPublisherManager.getInstance()
        .publishUserDefinedEvent("fln_faceDetectionGetIsDone_success", null);
    } catch (Throwable t) {

      // The reason defaults to a server-side error and becomes a network error only when
      // ErrorMsgUtil classifies the throwable so. The user message and the event reason are chosen
      // by the same test.
      String reason = "服务端异常";
      Map<String, String> eventParaMap = new HashMap<String, String>();
      if (ErrorMsgUtil.isNetworkError(t)) {
        handler.checkFaceDetectionHistoryFailed("网络连接失败，请重试");
        reason = "网络异常";
      } else {
        handler.checkFaceDetectionHistoryFailed("操作失败，请重试");
      }
      eventParaMap.put("reason", reason);
      EventPublisherManager.getInstance()
          .publishUserDefinedEvent("fln_faceDetectionGetIsDone_failed", eventParaMap);

      t.printStackTrace();
      // The request is passed along with the exception so the collector can tie the failure to
      // this call.
      ExceptionCollectorManager.getInstance().collectException(t, request);
    }
    return null;
  }

  /**
   * Fetches the V2 liveness-check parameters and hands them straight to the callback without
   * inspecting them.
   */
  public ModelAndView initFaceDetectionParas(ActionRequest request) {
    EventPublisherManager.getInstance()
      .publishUserDefinedEvent("fln_getFaceDetectionParas_start", null);

    FaceDetectionParaCallback handler = (FaceDetectionParaCallback) request.getHandler();
    try {
      handler.getFaceDetectionParaSuccess(this.detectionService.getLivenessCheckParasV2());
      EventPublisherManager.getInstance()
        .publishUserDefinedEvent("fln_getFaceDetectionParas_success", null);

    } catch (Throwable t) {
      String reason = "服务端异常";
      Map<String, String> eventParaMap = new HashMap<String, String>();

      if(ErrorMsgUtil.isNetworkError(t)) {
        reason = "网络异常";
        handler.getFaceDetectionParaFailed("网络连接失败，请重试");
      } else {

        handler.getFaceDetectionParaFailed("操作失败，请重试");
      }
      eventParaMap.put("reason", reason);
      EventPublisherManager.getInstance()
        .publishUserDefinedEvent("fln_getFaceDetectionParas_failed", eventParaMap);

      t.printStackTrace();
      ExceptionCollectorManager.getInstance().collectException(t, request);
    }
    return null;
  }

  /**
   * Unlike the other callback methods, this one catches Exception rather than Throwable and
   * publishes only start and failed events. Its failure texts also differ from theirs.
   */
  public ModelAndView getIdCardFrontImg(ActionRequest request) {
    EventPublisherManager.getInstance()
      .publishUserDefinedEvent("fln_faceDetectionGetIdCardFront_start", null);

    GetIdCardFrontAttachItemCallback handler = (GetIdCardFrontAttachItemCallback)request.getHandler();
    try{
      handler.getIdCardFrontSuccess(this.detectionService.getFaceDetectionIdFrontCoverPic());
    } catch (Exception e) {
      // The stack trace is printed before the callback is told, whereas the other methods print it
      // after publishing the failed event.
      e.printStackTrace();

      String reason = "服务端异常";
      Map<String, String> eventParaMap = new HashMap<String, String>();
      if (ErrorMsgUtil.isNetworkError(e)) {
        reason = "网络异常";
        handler.getIdCardFrontFailed("网络无法连接，请稍后重试");
      } else {
        handler.getIdCardFrontFailed("服务器连接失败，请稍后重试");
      }
      eventParaMap.put("reason", reason);
      EventPublisherManager.getInstance()
        .publishUserDefinedEvent("fln_faceDetectionGetIdCardFront_failed", eventParaMap);

      ExceptionCollectorManager.getInstance().collectException(e, request);
    }

    return null;
  }

  public ModelAndView saveFaceImgs(ActionRequest request) {
    EventPublisherManager.getInstance()
      .publishUserDefinedEvent("fln_saveFaceDetectionPics_start", null);

    SaveFaceImgsCallback handler = (SaveFaceImgsCallback)request.getHandler();
    // The result comes from the request parameter "faceDetectionResult" and is passed to the
    // service as is. onSaveSuccess fires only after the save call returns without throwing.
    FaceDetectionResult faceDetectionResult = (FaceDetectionResult)request.getParameterValue("faceDetectionResult");
    try {
      this.detectionService.saveFaceDetectionResult(faceDetectionResult);
      handler.onSaveSuccess();
      EventPublisherManager.getInstance()
        .publishUserDefinedEvent("fln_saveFaceDetectionPics_success", null);
    } catch (Throwable t) {
      String reason = "服务端异常";
      Map<String, String> eventParaMap = new HashMap<String, String> ();

      if (ErrorMsgUtil.isNetworkError(t)) {
        reason = "网络异常";
        handler.onSaveFailed("网络连接失败，请重试");
      } else {
        handler.onSaveFailed("操作失败，请重试");
      }
      eventParaMap.put("reason", reason);
      EventPublisherManager.getInstance()
          .publishUserDefinedEvent("fln_saveFaceDetectionPics_failed", eventParaMap);

      t.printStackTrace();
      ExceptionCollectorManager.getInstance().collectException(t, request);
    }
    return null;
  }

  /**
   * Synchronous variant: it reads the request stored under PARA_LIVENESS_CHECK and returns the V2
   * response in the model under RES_LIVENESS_CHECK. It sends no events and no callbacks, and
   * AppBizException or any runtime failure goes straight to the caller.
   */
  public ModelAndView checkLiveness (ActionRequest request) throws AppBizException {

    LivenessCheckRequest livenessCheckRequest = (LivenessCheckRequest) request.getParameterValue(PARA_LIVENESS_CHECK);

    LivenessCheckResponse livenessCheckResponse = detectionService.livenessCheckV2(livenessCheckRequest);

    ModelAndView mav = new ModelAndView();
    mav.addModelValue(RES_LIVENESS_CHECK, livenessCheckResponse);

    return mav;
  }

}
