/*
 * Runs a face-verification flow for a host screen. It checks the server's detection history, may
 * fetch an ID-card front image, launches the face detector, uploads the captured images,
 * optionally runs a liveness check, and saves the detection result. Each request and the detector
 * get callback objects built with this helper, and those objects call back into its public
 * methods, so the steps chain asynchronously. Per-run state (detector output, delta, uploaded
 * items, upload task group id, result type, attempt count) is shared through fields. Only one
 * retry dialog shows at a time; its buttons rerun the failed step or close the detector.
 */
package me.andpay.apos.fln.helper;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.cif.PartySettleInfo;
import me.andpay.ac.term.api.info.fd.FaceDetectionResult;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.MicroAttachmentItem;
import me.andpay.apos.R;
import me.andpay.apos.cmview.OperationDialog;
import me.andpay.apos.fln.callback.FlnFaceFlowCallback;
import me.andpay.apos.fln.callback.impl.ActiveLoanActivityCallbackImpl;
import me.andpay.apos.fln.callback.impl.CreditCheckLivenessCallbackImpl;
import me.andpay.apos.seb.mgr.FaceImgGenerator;
import me.andpay.apos.seb.mgr.FaceImgUploadHelper;
import me.andpay.apos.seb.mgr.callback.UploadStatusCallbackImpl;
import me.andpay.apos.seb.model.FaceImgUploadTask;
import me.andpay.apos.seb.util.FaceDetectionUtil;
import me.andpay.facepp.FaceDetectorManager;
import me.andpay.facepp.config.DetectorConfig;
import me.andpay.facepp.model.AndpayFaceDetectionResult;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.AndroidEventRequest;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.action.DispatchCenter;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class FlnFaceFlowHelper {
  private Activity activity;

  /**
   * Detector output stored by saveFaceDetectionResult; when it is null, startVerify skips straight
   * to the next step.
   */
  private AndpayFaceDetectionResult andpayDetectionResult;

  private FaceDetectionResult faceDetectionResult;

  private FlnFaceFlowCallback callback;

  /**
   * Id returned by startUpload; startVerify checks it to avoid uploading the same group twice, and
   * the reupload dialog retries or cancels it.
   */
  private String faceImgTaskGroupId;

  /**
   * When non-null, successfully uploaded images go through checkLiveness before being saved; when
   * null, they are saved directly.
   */
  private MicroAttachmentItem idCardFrontAttachment;

  /**
   * Incremented each time startVerify uploads while an ID-card image is held, and reset to 0 only
   * on the branch without one; it is sent as the times value of the saved result.
   */
  private int verifyTimes = 0;

  private String delta;

  /**
   * Holds the items from a successful upload, with items from failed uploads appended;
   * resetLivenessData replaces it with an empty list.
   */
  private List<MicroAttachmentItem> itemList;

  /**
   * Set to "3" when verifying without an ID-card image, or taken from the server result in
   * saveConfidence; it is sent with the saved result and with reupload events.
   */
  private String resultType;

  /**
   * Read when detection starts and when the liveness and save requests are built, so a value set
   * through setDetectionChennel affects only steps that run after it.
   */
  public String detectionChennel;

  /**
   * The one live retry dialog; while it is showing, showRetryDialog returns early and startVerify
   * skips ahead.
   */
  private OperationDialog retryDialog;

  public FlnFaceFlowHelper(Activity activity, FlnFaceFlowCallback faceFlowCallback) {
    this.activity = activity;
    this.callback = faceFlowCallback;
  }

  public void startFaceFlow() {
    checkFaceDetectionHistory();
  }

  /**
   * The progress dialog shown here stays up until a later step or callback dismisses it.
   */
  public void checkFaceDetectionHistory() {
    callback.showProgressDialog("正在加载...");
    EventRequest fastLoanRequest = getEventRequest();
    fastLoanRequest.open("/fln/faceDetect.action", "checkFaceDetectionHistory",
                         EventRequest.Pattern.async);
    fastLoanRequest.callBack(new ActiveLoanActivityCallbackImpl(activity, this));
    fastLoanRequest.submit();
  }

  /**
   * saveIdCardImg and getIdCardFrontFailed each dismiss the progress dialog shown here.
   */
  public void getIdCardFrontImg() {
    callback.showProgressDialog("正在加载...");
    EventRequest fastLoanRequest = getEventRequest();
    fastLoanRequest.open("/fln/faceDetect.action", "getIdCardFrontImg",
                         EventRequest.Pattern.async);
    fastLoanRequest.callBack(new ActiveLoanActivityCallbackImpl(activity, this));
    fastLoanRequest.submit();
  }

  public void saveIdCardImg(MicroAttachmentItem item) {
    callback.dismissProgressDialog();
    this.idCardFrontAttachment = item;
    startFaceDetection();
  }

  /**
   * Uses the single-action dialog, so retry requests the image again and cancel only closes the
   * dialog.
   */
  public void getIdCardFrontFailed(String msg) {
    callback.dismissProgressDialog();
    showRetryDialog(msg, new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
        getIdCardFrontImg();
      }
    });
  }

  /**
   * Clears the detector output, saved result, task group id and item list so a rerun never reuses
   * the previous images. The ID-card image, attempt count and result type are kept. If the
   * detector will not start, the flow moves to the next step.
   */
  private void startFaceDetection() {
    resetLivenessData();
    DetectorConfig detectorConfig = new DetectorConfig(detectionChennel);
    detectorConfig.setBizType("fastLoan");
    FaceDetectorManager.getInstance().setDetectorCallback(new ActiveLoanActivityCallbackImpl(activity, this));
    if (!FaceDetectorManager.getInstance().startFaceDetection(activity, detectorConfig)){
      callback.goToNextStep();
    }
  }

  public void saveFaceDetectionResult(AndpayFaceDetectionResult andpayDetectionResult) {
    this.andpayDetectionResult = andpayDetectionResult;
    this.delta = andpayDetectionResult.getDelta();
    startVerify();
  }

  /**
   * Shows the progress dialog, then either skips ahead, uploads the captured images, or offers a
   * retry for a failed detection.
   */
  public void startVerify() {
    callback.showProgressDialog("正在加载...");
    FaceImgUploadHelper faceImgUploadHelper = RoboGuiceUtil.getInjectObject(
            FaceImgUploadHelper.class, activity.getApplicationContext());
    // Skipping covers no detector output, a retry dialog already on screen, or a task group the
    // upload helper still holds, so repeated calls cannot start a second upload.
    if (andpayDetectionResult == null || (retryDialog != null && retryDialog.getDialog().isShowing())
        || faceImgUploadHelper.containsTaskGroup(faceImgTaskGroupId)) {
      callback.dismissProgressDialog();
      callback.goToNextStep();
      return;
    }
    // Only result type "0" leads to an upload; any other type shows the timeout dialog, whose
    // retry restarts detection and whose cancel closes the detector.
    if ("0".equals(andpayDetectionResult.getResultType())) {
      if (idCardFrontAttachment == null) {
        verifyTimes = 0;
        resultType = "3";
        faceImgTaskGroupId = faceImgUploadHelper.startUpload(generateFaceImgTasks(),
                new UploadStatusCallbackImpl(activity, this));
      } else {
        verifyTimes++;
        faceImgTaskGroupId = faceImgUploadHelper.startUpload(generateFaceImgTasks(),
                new UploadStatusCallbackImpl(activity, this));
      }
    } else {
      showRetryDialog("人脸识别超时，请重试。", new OnClickListener() {
        @Override
        public void onClick(View v) {
          retryDialog.dismiss();
          startFaceDetection();
          EventPublisherManager.getInstance().publishOriginalEvent(
                  "v_fln_homePage_FastLoanFragment_detectionfailedAgain", null);
        }
      }, new OnClickListener() {
        @Override
        public void onClick(View v) {
          retryDialog.dismiss();
          FaceDetectorManager.getInstance().finishActivity();
          EventPublisherManager.getInstance().publishOriginalEvent(
                  "v_fln_homePage_FastLoanFragment_detectionfailedCancel", null);
        }
      });
    }
  }

  /**
   * When the generator returns null, a failure dialog is shown and null is still returned to the
   * caller.
   */
  private Map<String, FaceImgUploadTask> generateFaceImgTasks() {
    Map<String, FaceImgUploadTask> faceImgTasks = FaceImgGenerator.generateFaceImgTask(
            andpayDetectionResult, "0");
    if (faceImgTasks == null) {
      callback.dismissProgressDialog();
      showRetryDialog("人脸识别失败，请重试。", new OnClickListener() {
        @Override
        public void onClick(View v) {
          retryDialog.dismiss();
          startFaceDetection();
        }
      }, new OnClickListener() {
        @Override
        public void onClick(View v) {
          retryDialog.dismiss();
          FaceDetectorManager.getInstance().finishActivity();
        }
      });
      LogUtil.e("tag", "faceImg is null");
    }
    return faceImgTasks;
  }

  /**
   * Local face images are cleaned once uploaded; with an ID-card image held, the flow continues to
   * the liveness check, otherwise to saving.
   */
  public void uploadFaceImgsSuccess(List<MicroAttachmentItem> result) {
    callback.dismissProgressDialog();
    FaceDetectionUtil.cleanFaceImgs();
    this.itemList = result;
    if (idCardFrontAttachment == null) {
      saveFaceImgItems();
    } else {
      checkLiveness();
    }
  }

  /**
   * Failed items are added to the stored list rather than replacing it, and the user is then asked
   * to retry or cancel the upload.
   */
  public void uploadFaceImgsFailed(List<MicroAttachmentItem> result) {
    callback.dismissProgressDialog();
    if (itemList == null) {
      itemList = new ArrayList<MicroAttachmentItem>();
    }
    itemList.addAll(result);
    showReuploadDialog();
  }

  /**
   * Sends the channel, delta and identity fields with selected images. If the app context holds no
   * partySettleInfo, or its name or number is blank, nothing is submitted and the flow moves to
   * the next step.
   */
  public void checkLiveness() {
    EventRequest req = getEventRequest();
    req.callBack(new CreditCheckLivenessCallbackImpl(activity, this));
    req.open("/fln/faceDetect.action", "checkLiveness", EventRequest.Pattern.async);
    LivenessCheckRequest livenessReq = new LivenessCheckRequest();
    livenessReq.setChannel(detectionChennel);
    livenessReq.setDelta(delta);
    List<MicroAttachmentItem> resultItems = new ArrayList<MicroAttachmentItem>();
    PartySettleInfo partySettleInfo = (PartySettleInfo) getAppContext()
            .getAttribute("partySettleInfo");
    if (partySettleInfo == null) {
      callback.goToNextStep();
      return;
    } else {
      if (StringUtil.isBlank(partySettleInfo.getCertName()) || StringUtil.isBlank(partySettleInfo.getCertNo())) {
        callback.goToNextStep();
        return;
      } else {
        livenessReq.setPersonName(partySettleInfo.getCertName());
        livenessReq.setIdCardNo(partySettleInfo.getCertNo());
      }
    }
    // Only items of type "26" or "27" are forwarded, with the ID-card image added last; uploaded
    // items of types 26, 27 and 28 send 26, 27 and the ID-card image.
    for (MicroAttachmentItem item : itemList) {
      if ("26".equals(item.getMicroAttachmentType()) || "27".equals(item.getMicroAttachmentType())) {
        resultItems.add(item);
      }
    }
    resultItems.add(idCardFrontAttachment);
    livenessReq.setLivenessCheckAttachments(resultItems);
    Map<String, Object> datas = new HashMap<String, Object>();
    datas.put("paraLivenessCheck", livenessReq);
    req.submit(datas);
    callback.showProgressDialog("正在加载...");
  }

  /**
   * The server's result type replaces the locally set one before saving.
   */
  public void saveConfidence(FaceDetectionResult faceDetectionResult) {
    callback.dismissProgressDialog();
    this.faceDetectionResult = faceDetectionResult;
    resultType = faceDetectionResult.getResultType();
    saveFaceImgItems();
  }

  /**
   * Retry reruns only the liveness request using the stored items; no new detection or upload
   * takes place.
   */
  public void showRecheckLivenessDialog() {
    callback.dismissProgressDialog();
    showRetryDialog("人脸识别失败，请重试", new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
        checkLiveness();
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_fln_homePage_FastLoanFragment_detectionfailedAgain", null);
      }
    }, new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
        FaceDetectorManager.getInstance().finishActivity();
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_fln_homePage_FastLoanFragment_detectionfailedCancel", null);
      }
    });

  }

  /**
   * Unlike showRecheckLivenessDialog, retry here starts a whole new detection, which clears the
   * stored items.
   */
  public void showRedetectDialog() {
    callback.dismissProgressDialog();
    showRetryDialog("人脸识别失败，请重新活检", new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
        startFaceDetection();
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_fln_homePage_FastLoanFragment_detectionfailedAgain", null);
      }
    }, new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
        FaceDetectorManager.getInstance().finishActivity();
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_fln_homePage_FastLoanFragment_detectionfailedCancel", null);
      }
    });
  }

  /**
   * Reuses the result received in saveConfidence when there is one, otherwise sends a new one that
   * carries only the channel, items, result type and attempt count.
   */
  private void saveFaceImgItems() {
    EventRequest fastLoanRequest = getEventRequest();
    fastLoanRequest.open("/fln/faceDetect.action", "saveFaceImgs", EventRequest.Pattern.async);
    fastLoanRequest.callBack(new ActiveLoanActivityCallbackImpl(activity, this));
    if (faceDetectionResult == null) {
      faceDetectionResult = new FaceDetectionResult();
    }
    faceDetectionResult.setChannel(detectionChennel);
    List<MicroAttachmentItem> resultItems = new ArrayList<MicroAttachmentItem>();
    // Items of type "26" are left out and duplicates are dropped by equals, since failed uploads
    // can append items already present; [26, 27, 27] becomes [27].
    for (MicroAttachmentItem item : itemList) {
      if (!"26".equals(item.getMicroAttachmentType())) {
        if (!resultItems.contains(item)) {
          resultItems.add(item);
        }
      }
    }
    faceDetectionResult.setAttachmentItems(resultItems);
    faceDetectionResult.setResultType(resultType);
    faceDetectionResult.setTimes(verifyTimes);
    fastLoanRequest.getSubmitData().put("faceDetectionResult", faceDetectionResult);
    fastLoanRequest.submit();
    callback.showProgressDialog("正在加载...");
  }

  /**
   * Retry resubmits the same save without uploading again; cancel closes the detector.
   */
  public void saveFaceImgsFailed(String msg) {
    callback.dismissProgressDialog();
    showRetryDialog(msg, new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
        saveFaceImgItems();
      }
    }, new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
        FaceDetectorManager.getInstance().finishActivity();
      }
    });
  }

  /**
   * Retry resumes the same task group; cancel cancels that group and closes the detector. Both
   * buttons report the current result type.
   */
  public void showReuploadDialog() {
    callback.dismissProgressDialog();
    final FaceImgUploadHelper uploadService = RoboGuiceUtil.getInjectObject(
            FaceImgUploadHelper.class, activity.getApplicationContext());
    showRetryDialog("网络连接失败，请重试", new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryUpload();
        retryDialog.dismiss();
        HashMap<String, String> detailMap = new HashMap<String, String>();
        detailMap.put("detectionResultType", resultType);
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_fln_homePage_FastLoanFragment_uploadAllDetectionImageAgain", detailMap);
      }
    }, new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
        HashMap<String, String> detailMap = new HashMap<String, String>();
        detailMap.put("detectionResultType", resultType);
        uploadService.cancel(faceImgTaskGroupId);
        FaceDetectorManager.getInstance().finishActivity();
        EventPublisherManager.getInstance().publishOriginalEvent(
                "v_fln_homePage_FastLoanFragment_uploadAllDetectionImageCancel", detailMap);
      }
    });

  }

  private void retryUpload() {
    FaceImgUploadHelper uploadService = RoboGuiceUtil.getInjectObject(FaceImgUploadHelper.class,
                                                                      activity.getApplicationContext());
    uploadService.retry(faceImgTaskGroupId);
    callback.showProgressDialog("正在加载...");
  }

  /**
   * Two-action variant. The dialog cannot be dismissed without pressing a button; if one is
   * already showing, this call is ignored and its message and listeners are dropped.
   */
  private void showRetryDialog(String message, OnClickListener sureOnclickListener,
                               OnClickListener cancelOnclickListener) {
    if (retryDialog != null && retryDialog.getDialog().isShowing()) {
      return;
    }
    retryDialog = new OperationDialog(activity, activity.getResources().getString(
            R.string.fln_main_dialog_title), message, "重试", "取消", false);
    retryDialog.setCancelable(false);
    retryDialog.setCancelButtonOnclickListener(cancelOnclickListener);
    retryDialog.setSureButtonOnclickListener(sureOnclickListener);
    callback.dismissProgressDialog();
    retryDialog.show();
  }

  /**
   * Leaves the ID-card image, attempt count, delta and result type untouched.
   */
  public void resetLivenessData() {
    andpayDetectionResult = null;
    faceDetectionResult = null;
    faceImgTaskGroupId = null;
    itemList = new ArrayList<MicroAttachmentItem>();
  }

  /**
   * Single-action variant; cancel only dismisses the dialog, leaving the flow where it stopped.
   */
  private void showRetryDialog(String message, OnClickListener onClickListener) {
    if (retryDialog != null && retryDialog.getDialog().isShowing()) {
      return;
    }
    retryDialog = new OperationDialog(activity, activity.getResources().getString(
            R.string.fln_main_dialog_title), message, "重试", "取消", false);
    retryDialog.setCancelable(false);
    retryDialog.setCancelButtonOnclickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        retryDialog.dismiss();
      }
    });
    retryDialog.setSureButtonOnclickListener(onClickListener);
    callback.dismissProgressDialog();
    retryDialog.show();
  }

  /**
   * Builds a new request on each call, so each step gets its own request and callback.
   */
  public EventRequest getEventRequest() {
    DispatchCenter dispatchCenter = RoboGuiceUtil
            .getInjectObject(DispatchCenter.class, activity.getApplicationContext());
    TiApplication tiApplication = RoboGuiceUtil.getInjectObject(TiApplication.class,
                                                                activity.getApplicationContext());
    AndroidEventRequest eventRequest = new AndroidEventRequest(dispatchCenter,
                                                               tiApplication.getContextProvider());
    return eventRequest;
  }

  /**
   * Returns the context that checkLiveness reads the partySettleInfo attribute from.
   */
  public TiContext getAppContext() {
    TiApplication tiApplication = RoboGuiceUtil.getInjectObject(TiApplication.class,
                                                                activity.getApplicationContext());
    return tiApplication.getContextProvider().provider(1);
  }

  public void setDetectionChennel(String detectionChannel) {
    this.detectionChennel = detectionChannel;
  }

  public void goToNextStep() {
    callback.goToNextStep();
  }
}
