/*
 * Carries out the terminal's risk-challenge steps: acknowledging or giving up a challenge,
 * fetching and submitting supplementary transaction data, uploading photos and reading an ID card
 * from an uploaded photo. Each public action method takes an ActionRequest, pulls typed parameters
 * by the key constants declared here, makes one blocking call to a remote service, and reports the
 * outcome only through the request's handler, cast to a callback interface. The methods return
 * null or nothing, so callers learn results only from callbacks. Photo uploads follow one
 * sequence: request a single attachment slot, stamp its type, then upload the file synchronously.
 * Failures are reported to the callback and then passed to ExceptionCollectorManager.
 */
package me.andpay.apos.tcm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.andpay.ac.term.api.attachment.AttachmentService;
import me.andpay.ac.term.api.info.idcard.IdCardScanRequest;
import me.andpay.ac.term.api.info.idcard.IdCardScanResponse;
import me.andpay.ac.term.api.info.idcard.IdCardScanService;
import me.andpay.ac.term.api.rcs.GetTxnCollectDataDetailRequest;
import me.andpay.ac.term.api.rcs.RcsService;
import me.andpay.ac.term.api.rcs.SubmitTxnCollectedDataRequest;
import me.andpay.ac.term.api.txn.RcsChallengeAckRequest;
import me.andpay.ac.term.api.txn.RcsChallengeGiveupRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.common.action.SessionKeepAction;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.service.UpLoadFileService;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.tcm.callback.ChallengeCallback;
import me.andpay.apos.tcm.callback.ChallengePatchCallback;
import me.andpay.apos.tcm.callback.DiscernIDCardCallback;
import me.andpay.apos.tcm.callback.PhotoUploadCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.base.AppRtException;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.util.LogUtil;

/**
 * 终端挑战Action
 */
@ActionMapping(domain = ChallengeAction.DOMAIN_NAME)
public class ChallengeAction extends SessionKeepAction {

  /**
   * Domain under which this action is registered; the action-name constants further down each
   * spell a public method of this class exactly, so renaming a method needs the matching constant
   * changed too.
   */
  public static final String DOMAIN_NAME = "/tcm/challenge.action";

  /**
   * Parameter keys read from the ActionRequest; this one is read only by submitChallengeAuthData,
   * because ackRcsChallenge reads the literal key "txnId" instead.
   */
  public static final String PARA_TXN_ID = "paraTxnId";

  public static final String PARA_PHOTO_PATH = "paraPhotoPath";

  /**
   * Read only by uploadWatchPhoto; every other upload method takes its file path from
   * PARA_PHOTO_PATH.
   */
  public static final String PARA_WATCH_PHOTO_PATH = "paraWatchPhotoPath";

  public static final String PARA_CHALLENGE_CODE = "paraChallengeCode";

  public static final String PARA_AUTH_DATA_MAP = "paraAuthDataMap";

  /**
   * Expected to hold a Set of String, cast unchecked in getNewChallengeAuthData to narrow which
   * auth data is fetched.
   */
  public static final String PARA_IMAGE_KEYS = "paraImageKeys";

  public static final String PARA_GIVE_UP_CHALLENGE_REQUEST = "paraGiveUpChallengeRequest";

  public static final String PARA_GET_TXN_COLLECT_DATA_DETAIL_REQUEST = "paraGetTxnCollectDataDetailRequest";

  public static final String PARA_SUBMIT_TXN_COLLECTED_DATA_REQUEST = "paraSubmitTxnCollectedDataRequest";

  /**
   * Holds an AttachmentItem that already has a slot, letting uploadPhotoWithAttachmentItem upload
   * without requesting a new one.
   */
  public static final String PARA_ATTACHMENT_ITEM = "paraAttachmentItem";
  
  /**
   * Caller-chosen attachment type string, used only by discernIDCard both to request the slot and
   * to stamp the item.
   */
  public static final String PARA_ATTACHMENT_TYPE_REQUEST = "paraAttachmentTypeRequest";

  /**
   * Used for acknowledging and giving up a challenge.
   */
  private TxnService txnService;

  /**
   * Issues upload slots as AttachmentItems for a requested type and count.
   */
  private AttachmentService attachmentService;

  /**
   * Serves the collect-data and fill-in auth-data requests.
   */
  private RcsService rcsService;


  /**
   * 补录接口
   */
  public static final String GET_CHALLENGE_AUTH_DATA = "getChallengeAuthData";

  public static final String GET_NEW_CHALLENGE_AUTH_DATA = "getNewChallengeAuthData";

  public static final String SUBMIT_CHALLENGE_AUTH_DATA = "submitChallengeAuthData";

  public static final String GET_TXN_COLLECT_DATA_DETAIL = "getTxnCollectDataDetail";

  public static final String SUBMIT_TXN_COLLECTED_DATA = "submitTxnCollectedData";


  public static final String DISCERN_IDCARD = "discernIDCard";

  public static final String UPLOAD_PHOTO = "uploadPhoto";

  public static final String UPLOAD_WATCH_PHOTO = "uploadWatchPhoto";

  public static final String UPLOAD_PHOTO_WITH_ATTACHMENT = "uploadPhotoWithAttachmentItem";

  public static final String RCS_CHALLENGE = "ackRcsChallenge";

  public static final String GIVE_UP_CHALLENGE = "giveUpChallenge";

  /**
   * The value is the method name uploadOcrEnvirDevio, which is spelled differently from this
   * constant's own name.
   */
  public static final String UPLOAD_OCR_ENVIR_VEDIO = "uploadOcrEnvirDevio";

  @Inject
  private AposContext aposContext;

  @Inject
  public UpLoadFileService upLoadFileServce;

  /**
   * Used only in the second phase of discernIDCard, after the photo has uploaded.
   */
  private IdCardScanService cardScanService;


  /**
   * Passed to ErrorMsgUtil.parseError so exceptions can be turned into display messages.
   */
  @Inject
  private Application application;

  public ChallengeAction() {

  }

  /**
   * A business exception's own message goes to onServerError; any other exception is split by
   * ErrorMsgUtil into onNetworkError or onServerError, so exactly one callback fires after a
   * thrown error.
   */
  public ModelAndView submitTxnCollectedData(ActionRequest actionRequest) {
    ChallengePatchCallback callback = (ChallengePatchCallback) actionRequest
        .getHandler();
    SubmitTxnCollectedDataRequest submitTxnCollectedDataRequest = (SubmitTxnCollectedDataRequest) actionRequest
        .getParameterValue(PARA_SUBMIT_TXN_COLLECTED_DATA_REQUEST);
    try {
      rcsService.submitTxnCollectedData(submitTxnCollectedDataRequest);
      callback.onPatchChallengeSuccess();
    } catch (AppBizException e) {
      callback.onServerError(e.getLocalizedMessage());
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    } catch (Exception e) {
      if (ErrorMsgUtil.isNetworkError(e))
        callback.onNetworkError(ErrorMsgUtil.parseError(application, e));
      else
        callback.onServerError(ErrorMsgUtil.parseError(application, e));
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Every failure, whatever its kind, collapses into onGetTxnCollectDetailFailed with no message;
   * on success the service result is handed straight to the callback.
   */
  public ModelAndView getTxnCollectDataDetail(ActionRequest actionRequest) {
    ChallengePatchCallback callback = (ChallengePatchCallback) actionRequest
        .getHandler();
    GetTxnCollectDataDetailRequest getTxnCollectDataDetailRequest = (GetTxnCollectDataDetailRequest) actionRequest
        .getParameterValue(PARA_GET_TXN_COLLECT_DATA_DETAIL_REQUEST);
    try {
      callback.onGetTxnCollectDetailSuccess(rcsService
          .getTxnCollectDataDetail(getTxnCollectDataDetailRequest));
    } catch (Exception e) {
      callback.onGetTxnCollectDetailFailed();
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Runs in two phases: upload the photo into a new slot of the given type, then ask the scan
   * service to read that uploaded file. The scan phase starts only when the upload returned true.
   */
  public void discernIDCard(ActionRequest actionRequest) {
    DiscernIDCardCallback callback = (DiscernIDCardCallback) actionRequest
        .getHandler();
    String attachmentType = (String)actionRequest.getParameterValue(PARA_ATTACHMENT_TYPE_REQUEST);
    String photoPath = (String) actionRequest.getParameterValue(PARA_PHOTO_PATH);
    File file = new File(photoPath);
    AttachmentItem attachmentItem = null;
    boolean isSuccess = false;
    try {
      // Only one slot is requested and only the first element is used; an empty list would throw
      // on get(0), which the catch below reports as a failure.
      List<AttachmentItem> uploadItems = attachmentService.applyAttachmentUpload(attachmentType, 1);
      if (null != uploadItems) {
        attachmentItem = uploadItems.get(0);
      }
      if (null != attachmentItem) {
        // The type is stamped on the returned item before the upload, matching the type the slot
        // was requested for.
        attachmentItem.setAttachmentType(attachmentType);
        isSuccess = upLoadFileServce.syncStartUpload(attachmentItem,
            file);
        if (!isSuccess) {
          callback.discernIDCardFaild("为空");
        }
      } else {
        callback.discernIDCardFaild("为空");
      }
    } catch (Exception e) {
      e.printStackTrace();
      if (ErrorMsgUtil.isNetworkError(e)) {
        callback.discernIDCardFaild("网络异常，请稍后重试");
      } else {
        callback.discernIDCardFaild("为空");
      }
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    // isSuccess stays false whenever phase one failed or threw, so the scan never runs against a
    // file that was not uploaded.
    if (isSuccess) {
      IdCardScanRequest req = new IdCardScanRequest();
      // The scan refers to the uploaded file through its AttachmentItem, and no portrait is asked
      // for.
      req.setFileSrvId(attachmentItem);
      req.setNeedPortrait(false);
      try {
        IdCardScanResponse response = cardScanService.scan(req);
        if (null != response) {
          callback.discernIDCardSuccess(response);
        } else {
          callback.discernIDCardFaild("为空");
        }
      } catch (Exception e) {
        if (ErrorMsgUtil.isNetworkError(e)) {
          callback.discernIDCardFaild("网络异常，请稍后重试");
        } else {
          // Unlike phase one, a non-network scan error reports an empty message rather than the
          // fixed text.
          callback.discernIDCardFaild("");
        }
        e.printStackTrace();
        ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
      }
    }
  }

  /**
   * Uploads under a fixed type code; the callback always receives the boolean outcome plus the
   * item, which is null if no slot was issued.
   */
  public void uploadPhoto(ActionRequest actionRequest) {
    PhotoUploadCallback callback = (PhotoUploadCallback) actionRequest
        .getHandler();
    String photoPath = (String) actionRequest.getParameterValue(PARA_PHOTO_PATH);
    File file = new File(photoPath);
    AttachmentItem attachmentItem = null;
    try {
      List<AttachmentItem> uploadItems = attachmentService.applyAttachmentUpload("0.E", 1);
      if (null != uploadItems) {
        attachmentItem = uploadItems.get(0);
      }
      if (null != attachmentItem) {
        attachmentItem.setAttachmentType("0.E");
        boolean isSuccess = upLoadFileServce.syncStartUpload(attachmentItem,
            file);
        callback.uploadPhoto(isSuccess, attachmentItem);
      } else {
        // No slot came back, so the item passed here is null.
        callback.uploadPhoto(false, attachmentItem);
      }
    } catch (Exception e) {
      e.printStackTrace();
      // The item may be non-null here if the slot was issued but the upload itself threw.
      callback.uploadPhoto(false, attachmentItem);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
  }

  /**
   * 上传智能可视化设备拍摄照片
   *
   * @param actionRequest
   */
  public void uploadWatchPhoto(ActionRequest actionRequest) {
    // Same sequence as uploadPhoto, but the path comes from PARA_WATCH_PHOTO_PATH and a different
    // fixed type code is used.
    PhotoUploadCallback callback = (PhotoUploadCallback) actionRequest
        .getHandler();
    String photoPath = (String) actionRequest.getParameterValue(PARA_WATCH_PHOTO_PATH);
    File file = new File(photoPath);
    AttachmentItem attachmentItem = null;
    try {
      List<AttachmentItem> uploadItems = attachmentService.applyAttachmentUpload("0.K", 1);
      if (null != uploadItems) {
        attachmentItem = uploadItems.get(0);
      }
      if (null != attachmentItem) {
        attachmentItem.setAttachmentType("0.K");
        boolean isSuccess = upLoadFileServce.syncStartUpload(attachmentItem,
            file);
        callback.uploadPhoto(isSuccess, attachmentItem);
      } else {
        callback.uploadPhoto(false, attachmentItem);
      }
    } catch (Exception e) {
      e.printStackTrace();
      callback.uploadPhoto(false, attachmentItem);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
  }

  /**
   * 上传OCR采集的环境照片
   *
   * @param actionRequest
   */
  public void uploadOcrEnvirDevio(ActionRequest actionRequest) {
    // Same sequence as uploadPhoto, using PARA_PHOTO_PATH and its own fixed type code.
    PhotoUploadCallback callback = (PhotoUploadCallback) actionRequest
        .getHandler();
    String photoPath = (String) actionRequest.getParameterValue(PARA_PHOTO_PATH);
    File file = new File(photoPath);
    AttachmentItem attachmentItem = null;
    try {
      List<AttachmentItem> uploadItems = attachmentService.applyAttachmentUpload("0.I.0", 1);
      if (null != uploadItems) {
        attachmentItem = uploadItems.get(0);
      }
      if (null != attachmentItem) {
        attachmentItem.setAttachmentType("0.I.0");
        boolean isSuccess = upLoadFileServce.syncStartUpload(attachmentItem,
            file);
        callback.uploadPhoto(isSuccess, attachmentItem);
      } else {
        callback.uploadPhoto(false, attachmentItem);
      }
    } catch (Exception e) {
      e.printStackTrace();
      callback.uploadPhoto(false, attachmentItem);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
  }

  /**
   * Skips the slot request: the supplied item is uploaded as given, keeping whatever type it
   * already carries.
   */
  public void uploadPhotoWithAttachmentItem(ActionRequest actionRequest) {
    PhotoUploadCallback callback = (PhotoUploadCallback) actionRequest
        .getHandler();
    AttachmentItem attachmentItem = (AttachmentItem) actionRequest.getParameterValue(PARA_ATTACHMENT_ITEM);
    String photoPath = (String) actionRequest.getParameterValue(PARA_PHOTO_PATH);
    File file = new File(photoPath);
    try {
      boolean isSuccess = upLoadFileServce.syncStartUpload(attachmentItem,
          file);
      callback.uploadPhoto(isSuccess, attachmentItem);
    } catch (Exception e) {
      callback.uploadPhoto(false, attachmentItem);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
  }

  /**
   * Builds the acknowledgement from the literal keys "challengeCode", "txnId" and "rcsData" rather
   * than the PARA_ constants, so callers must put parameters under those exact names.
   */
  public void ackRcsChallenge(ActionRequest actionRequest) {


    ChallengeCallback callback = (ChallengeCallback) actionRequest
        .getHandler();
    String challengeCode = (String) actionRequest.getParameterValue("challengeCode");
    String txnId = (String) actionRequest.getParameterValue("txnId");
    // Unchecked cast; a missing entry yields null, which is set on the request unchanged.
    Map<String, String> rcsTunnelDatas = (Map<String, String>) actionRequest.getParameterValue("rcsData");
    RcsChallengeAckRequest request = new RcsChallengeAckRequest();
    request.setChallengeCode(challengeCode);
    request.setTxnId(txnId);
    request.setRcsTunnelDatas(rcsTunnelDatas);

    // Both typed exceptions pass their localized message and error code to challengeFaild;
    // anything else goes to hasException, which sends an empty code.
    try {
      txnService.syncAckRcsChallenge(request);
      callback.challengeSuccess();
    } catch (AppBizException e) {
      callback.challengeFaild(e.getLocalizedMessage(), e.getCode());
      LogUtil.e(getClass().getName(), "challenge error", e);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    } catch (AppRtException e) {
      callback.challengeFaild(e.getLocalizedMessage(), e.getCode());
      LogUtil.e(getClass().getName(), "challenge error", e);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    } catch (Exception e) {
      hasException(callback, e);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
  }

  /**
   * Shared fallback for unexpected errors: network errors go to networkError, all others to
   * challengeFaild with an empty code, and the exception is logged in either case.
   */
  public void hasException(ChallengeCallback callback, Exception e) {
    if (ErrorMsgUtil.isNetworkError(e))
      callback.networkError(ErrorMsgUtil.parseError(application, e));
    else
      callback.challengeFaild(
          ErrorMsgUtil.parseError(application, e), "");
    LogUtil.e(getClass().getName(), "challenge error", e);
  }

  /**
   * 补录终端交易信息
   */
  public ModelAndView getChallengeAuthData(ActionRequest actionRequest) {
    // The challenge code alone selects which fill-in auth data to fetch; any failure fires
    // onGetChallengeAuthDataFailed with no detail.
    ChallengePatchCallback callback = (ChallengePatchCallback) actionRequest
        .getHandler();
    String challengeCode = (String) actionRequest.getParameterValue(PARA_CHALLENGE_CODE);
    try {
      callback.onGetChallengeAuthDataSuccess(rcsService
          .getFillRefAuthData(challengeCode));
    } catch (Exception e) {
      callback.onGetChallengeAuthDataFailed();
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Shares the success callback with getChallengeAuthData but also passes the image key set, so
   * the callback receives the plural variant's result.
   */
  public ModelAndView getNewChallengeAuthData(ActionRequest actionRequest) {
    ChallengePatchCallback callback = (ChallengePatchCallback) actionRequest
        .getHandler();
    String challengeCode = (String) actionRequest.getParameterValue(PARA_CHALLENGE_CODE);
    Set<String> imageKeys = (Set<String>) actionRequest.getParameterValue(PARA_IMAGE_KEYS);
    try {
      callback.onGetChallengeAuthDataSuccess(rcsService
          .getFillRefAuthDatas(challengeCode, imageKeys));
    } catch (Exception e) {
      callback.onGetChallengeAuthDataFailed();
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Uses the same error split as submitTxnCollectedData: a business error's own message goes to
   * onServerError, while other exceptions are classified as network or server errors.
   */
  public ModelAndView submitChallengeAuthData(ActionRequest actionRequest) {
    ChallengePatchCallback callback = (ChallengePatchCallback) actionRequest
        .getHandler();
    String txnId = (String) actionRequest.getParameterValue(PARA_TXN_ID);
    Map<String, String> authData = (Map<String, String>) actionRequest.getParameterValue(PARA_AUTH_DATA_MAP);
    try {
      rcsService.submitFillRefAuthData(txnId, authData);
      callback.onPatchChallengeSuccess();
    } catch (AppBizException e) {
      callback.onServerError(e.getLocalizedMessage());
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    } catch (Exception e) {
      if (ErrorMsgUtil.isNetworkError(e))
        callback.onNetworkError(ErrorMsgUtil.parseError(application, e));
      else
        callback.onServerError(ErrorMsgUtil.parseError(application, e));
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * 放弃挑战
   */
  public void giveUpChallenge(ActionRequest actionRequest) {

    // The give-up request is built by the caller and passed whole; a business error reports its
    // message, while other exceptions are split into networkError or giveUpChallengeFailed.
    ChallengeCallback callback = (ChallengeCallback) actionRequest
        .getHandler();
    RcsChallengeGiveupRequest request = (RcsChallengeGiveupRequest) actionRequest.getParameterValue(PARA_GIVE_UP_CHALLENGE_REQUEST);

    try {
      txnService.syncAckGiveupRcsChallenge(request);
      callback.giveUpChallengeSuccess();
    } catch (AppBizException e) {
      callback.giveUpChallengeFailed(e.getLocalizedMessage());
      LogUtil.e(getClass().getName(), "give up challenge error", e);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    } catch (Exception e) {
      if (ErrorMsgUtil.isNetworkError(e))
        callback.networkError(ErrorMsgUtil.parseError(application, e));
      else
        callback.giveUpChallengeFailed(ErrorMsgUtil.parseError(application, e));
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
  }
}
