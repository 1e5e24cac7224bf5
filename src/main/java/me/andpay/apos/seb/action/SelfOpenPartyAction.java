/*
 * Handles the self-service merchant opening flow for the app's action framework by passing
 * requests on to remote party services. It covers verification codes, application state,
 * invitations, real-name authentication, the initial password, liveness checks, the photo wall and
 * quick certification. Most handlers read parameters from the ActionRequest, call a service and
 * report back through the request's handler cast to a callback type, then return null. The
 * liveness and photo-wall handlers instead put their result into a ModelAndView under a RES_ key
 * and have no catch, so their exceptions reach the caller.
 */
package me.andpay.apos.seb.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.List;

import me.andpay.ac.term.api.auth.UserAuthService;
import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.ac.term.api.open.ApplyPartyResponse;
import me.andpay.ac.term.api.open.FaceDetectionParas;
import me.andpay.ac.term.api.open.InitPasswordRequest;
import me.andpay.ac.term.api.open.InvitationAcceptionReq;
import me.andpay.ac.term.api.open.LivenessCheckRequest;
import me.andpay.ac.term.api.open.LivenessCheckResponse;
import me.andpay.ac.term.api.open.PartyRealAuthService;
import me.andpay.ac.term.api.open.PartySelfApplyService;
import me.andpay.ac.term.api.open.PartySelfAuthRequest;
import me.andpay.ac.term.api.open.PhotoWallRequest;
import me.andpay.ac.term.api.open.PicFrame;
import me.andpay.ac.term.api.open.ValidationResult;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.lam.util.RSAUtil;
import me.andpay.apos.seb.callback.GetQuickCertCallback;
import me.andpay.apos.seb.callback.InvitationInfoCallback;
import me.andpay.apos.seb.callback.SelfOpenPartyCallback;
import me.andpay.apos.seb.callback.SelfOpenUtilCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.BeanUtils;
import me.andpay.timobileframework.util.LogUtil;

/**
 * Each action-name constant below, such as APPLY_PARTY = "applyParty", equals the name of a
 * handler method in this class; PARA_ constants are request parameter keys and RES_ constants are
 * model keys.
 */
@ActionMapping(domain = SelfOpenPartyAction.DOMAIN_NAME)
public class SelfOpenPartyAction extends MultiAction {

  public static final String DOMAIN_NAME = "/seb/selfOpenParty.action";
  public static final String GET_VERIFICATION_CODE = "getVerificationCode";
  public static final String PARA_USER_NAME = "paraUserName";
  public static final String GET_USER_STATE_INFO = "getUserStateInfo";
  public static final String GET_USER_STATE = "getUserState";
  public static final String APPLY_PARTY = "applyParty";
  public static final String PARA_VERIFICATION_CODE = "paraVerificationCode";
  public static final String PARA_APPLY_PARTY_REQUEST = "paraApplyPartyRequest";
  public static final String PARA_APPLY_INVITATION_ID_REQUEST = "paraApplyInvitationIdRequest";
  public static final String UPDATE_INVITATION = "updateInvitation";
  public static final String GET_INVITATION_INFO = "getInvitationInfo";
  public static final String INITIAL_PASSWORD = "initialPassword";
  public static final String PARA_INIT_PASSWORD_REQUEST = "paraInitPasswordRequest";

  public static final String PARA_LIVENESS_CHECK = "paraLivenessCheck";

  /**
   * Model key under which getLivenessParam returns the FaceDetectionParas from the service.
   */
  public static final String RES_LIVENESS_PARA = "resLivenessPara";
  public static final String RES_LIVENESS_PARA_NEXT = "resLivenessParaNext";//下一步流程
  public static final String RES_LIVENESS_CHECK = "resLivenessCheck";
  public static final String GET_QUICK_CERT = "getQuickCert";
  public static final String CONFIRM_QUICK_CERT = "confirmQuickCert";
  public static final String GET_LIVENESS_PARAM = "getLivenessParam";
  public static final String CHECK_LIVENESS = "checkLiveness";
  public static final String PARA_PHOTO_WALL = "paraPhotoWall";

  public static final String RES_PHOTO_WALL = "resPhotoWall";
  public static final String GET_PHOTO_WALL = "getPhotoWall";

  public static final String PARA_NEXT_STEP_REQUEST = "paraNextStepRequest";

  /**
   * Used to turn exceptions into messages, to look up the install channel and to encrypt the
   * initial password.
   */
  @Inject
  private Application application;
  private PartySelfApplyService partySelfApplyService;
  private PartyRealAuthService partyRealAuthService;
  private UserAuthService userAuthService;


  /**
   * Sends a code to the user name taken from PARA_USER_NAME and hands the service's result
   * straight to the callback; the null return means the UI learns the outcome only through the
   * callback.
   */
  public ModelAndView getVerificationCode(ActionRequest actionRequest) {
    String userName = (String) actionRequest.getParameterValue(PARA_USER_NAME);
    SelfOpenPartyCallback callback = (SelfOpenPartyCallback) actionRequest.getHandler();

    try {
      callback.getVerificationCode(partySelfApplyService.sendVerificationCode(userName));

    } catch (Throwable e) {
      // Failures become a readable message: network errors go to networkError, every other
      // Throwable goes to serverSystemError, and in both cases the exception is then collected
      // together with the request.
      String err = ErrorMsgUtil.parseError(application, e);
      if (ErrorMsgUtil.isNetworkError(e))
        callback.networkError(err);
      else
        callback.serverSystemError(err);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }

    return null;
  }

  /**
   * Reports the validation result of the self-apply call; password initialization is requested
   * only when the next step is "10", otherwise false is passed without calling applyInitPassword.
   */
  public ModelAndView getUserStateInfo(ActionRequest actionRequest) {
    SelfOpenPartyCallback callback = (SelfOpenPartyCallback) actionRequest.getHandler();
    try {
      ValidationResult validationResult = partySelfApplyService.selfApplyOpenParty();
      // Comparing from the literal keeps a null next step on the false branch instead of throwing.
      if ("10".equals(validationResult.getNextStep())) {
        boolean result = partySelfApplyService.applyInitPassword();
        callback.getUserStateInfo(validationResult, result);
      } else
        callback.getUserStateInfo(validationResult, false);


    } catch (Throwable e) {
      String err = ErrorMsgUtil.parseError(application, e);
      if (ErrorMsgUtil.isNetworkError(e))
        callback.networkError(err);
      else
        callback.serverSystemError(err);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Maps the service's state string to an integer for the callback: "01" gives 5 or 6 depending on
   * applyInitPassword, "00" gives 1, "03" gives 3, "04" gives 2, and any other string keeps the
   * default 4; for example "03" yields 3.
   */
  public ModelAndView getUserState(ActionRequest actionRequest) {

    SelfOpenPartyCallback callback = (SelfOpenPartyCallback) actionRequest.getHandler();
    try {
      String state = partySelfApplyService.applyOpenParty();
      int retState = 4;
      // A null state makes equals throw, which the catch below reports like any other failure.
      if (state.equals("01")) {
        retState = partySelfApplyService.applyInitPassword() ? 5 : 6;
      } else {
        if (state.equals("00")) {
          retState = 1;
        } else {
          if (state.equals("03")) {
            retState = 3;
          } else {
            if (state.equals("04")) {
              retState = 2;
            }
          }
        }
      }
      callback.getUserState(retState);
    } catch (Throwable e) {
      String err = ErrorMsgUtil.parseError(application, e);
      if (ErrorMsgUtil.isNetworkError(e))
        callback.networkError(err);
      else
        callback.serverSystemError(err);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Fetches the pending invitation from the real-name service and reports it through
   * InvitationInfoCallback, using the same error split as the other handlers.
   */
  public ModelAndView getInvitationInfo(ActionRequest actionRequest) {
    InvitationInfoCallback callback = (InvitationInfoCallback) actionRequest.getHandler();
    try {
      callback.getInvitationInfoSuccess(partyRealAuthService.getPartySelfInvitation());
    } catch (Throwable e) {
      String err = ErrorMsgUtil.parseError(application, e);
      if (ErrorMsgUtil.isNetworkError(e))
        callback.networkError(err);
      else
        callback.serverSystemError(err);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Prepares the PartySelfAuthRequest in place, then submits it for real-name authentication and
   * passes the service's result to applyPartySuccess.
   */
  public ModelAndView applyParty(ActionRequest actionRequest) {
    PartySelfAuthRequest req = (PartySelfAuthRequest) actionRequest.getParameterValue(PARA_APPLY_PARTY_REQUEST);

    // Trimming happens in place before the flags and channel are set, so the request that is sent
    // carries no surrounding whitespace in its string properties.
    BeanUtils.trimStringProperties(req);
    //开通D0时清除T0结算标志
    if (req.isOpenD0()) {
      req.setT0SettleFlag(false);
    }
    // 记录下渠道信息
    req.setInstallChannel(AppUtil.getChannel(application));

    SelfOpenPartyCallback callback = (SelfOpenPartyCallback) actionRequest.getHandler();
    try {
      callback.applyPartySuccess(partyRealAuthService.realNameAuthenticate(req));

    } catch (Throwable e) {
      String err = ErrorMsgUtil.parseError(application, e);
      if (ErrorMsgUtil.isNetworkError(e))
        callback.networkError(err);
      else
        callback.serverSystemError(err);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Stores the trimmed ApplyPartyRequest as pretty JSON in the invitation's ext attributes, keyed
   * by the Long id under PARA_APPLY_INVITATION_ID_REQUEST.
   */
  public ModelAndView updateInvitation(ActionRequest actionRequest) {
    ApplyPartyRequest req = (ApplyPartyRequest) actionRequest.getParameterValue(PARA_APPLY_PARTY_REQUEST);
    Long applyInvitationIdRequest = (Long)actionRequest.getParameterValue(PARA_APPLY_INVITATION_ID_REQUEST);

    BeanUtils.trimStringProperties(req);

    SelfOpenUtilCallback callback = (SelfOpenUtilCallback) actionRequest.getHandler();
    try {
      String extAttrs = JacksonSerializer.newPrettySerializer().serializeAsString(req);
      InvitationAcceptionReq reqDate = new InvitationAcceptionReq();
      reqDate.setInvitationId(applyInvitationIdRequest);
      reqDate.setExtAttrs(extAttrs);
      partySelfApplyService.updateInvitation(reqDate);

      // Success is built locally rather than read from the service, so the callback sees success
      // true whenever updateInvitation returns without throwing.
      ApplyPartyResponse response = new ApplyPartyResponse();
      response.setSuccess(true);
      callback.updateInvitationSuccess(response);

    } catch (Throwable e) {
      String err = ErrorMsgUtil.parseError(application, e);
      if (ErrorMsgUtil.isNetworkError(e))
        callback.networkError(err);
      else
        callback.serverSystemError(err);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Sends the InitPasswordRequest after its password has been encrypted in place, and passes the
   * service's result to initialPasswordSuccess.
   */
  public ModelAndView initialPassword(ActionRequest actionRequest) {

    InitPasswordRequest req = (InitPasswordRequest) actionRequest.getParameterValue(PARA_INIT_PASSWORD_REQUEST);
    SelfOpenPartyCallback callback = (SelfOpenPartyCallback) actionRequest.getHandler();
    try {
      // Must run before setInitPassword, because it replaces the plaintext password on the same
      // request object.
      buildEncrtptInitPasswordRequest(req);
      callback.initialPasswordSuccess(partySelfApplyService.setInitPassword(req));
    } catch (Throwable e) {
      String err = ErrorMsgUtil.parseError(application, e);
      if (ErrorMsgUtil.isNetworkError(e))
        callback.networkError(err);
      else
        callback.serverSystemError(err);
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Fetches the liveness-check parameters and returns them with the PreData value from
   * RES_LIVENESS_PARA_NEXT echoed back unchanged, so the caller still knows which step follows.
   */
  public ModelAndView getLivenessParam(ActionRequest actionRequest) {

    String resPreData = (String) actionRequest.getParameterValue(RES_LIVENESS_PARA_NEXT);

    FaceDetectionParas result = partyRealAuthService.getLivenessCheckParas();
    LogUtil.e("tag","liveness channel:"+result.getChannelNo());
    ModelAndView modelAndView = new ModelAndView();
    modelAndView.addModelValue(RES_LIVENESS_PARA, result);
    modelAndView.addModelValue(RES_LIVENESS_PARA_NEXT, resPreData);
    return modelAndView;
  }

  /**
   * Sends the liveness check request from PARA_LIVENESS_CHECK and returns the response under
   * RES_LIVENESS_CHECK.
   */
  public ModelAndView checkLiveness(ActionRequest actionRequest) {
    LivenessCheckRequest req = (LivenessCheckRequest) actionRequest.getParameterValue(PARA_LIVENESS_CHECK);
    LivenessCheckResponse result = partyRealAuthService.livenessCheck(req);

    ModelAndView modelAndView = new ModelAndView();
    modelAndView.addModelValue(RES_LIVENESS_CHECK, result);
    return modelAndView;
  }

  /**
   * Returns the frames the service supplies for the PARA_PHOTO_WALL request as a list under
   * RES_PHOTO_WALL.
   */
  public ModelAndView getPhotoWall(ActionRequest actionRequest) {
    PhotoWallRequest req = (PhotoWallRequest) actionRequest.getParameterValue(PARA_PHOTO_WALL);
    List<PicFrame> resList = partyRealAuthService.getPhotoWall(req);

    ModelAndView modelAndView = new ModelAndView();
    modelAndView.addModelValue(RES_PHOTO_WALL, resList);
    return modelAndView;
  }

  /**
   * Asks whether quick certification is available; unlike the handlers above, every failure goes
   * to the single getFailed callback with no network/server split.
   */
  public ModelAndView getQuickCert(ActionRequest actionRequest) {

    GetQuickCertCallback callback = (GetQuickCertCallback) actionRequest.getHandler();
    try {
      callback.getSuccess(partyRealAuthService.canQuickCert());
    } catch (AppBizException e) {
      callback.getFailed(e.getLocalizedMessage());
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    } catch (Throwable e) {
      callback.getFailed(ErrorMsgUtil.parseError(application, e));
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }

    return null;
  }

  /**
   * Performs quick certification and reports on the same GetQuickCertCallback as getQuickCert, so
   * one callback type serves both the query and the confirmation.
   */
  public ModelAndView confirmQuickCert(ActionRequest actionRequest) {

    GetQuickCertCallback callback = (GetQuickCertCallback) actionRequest.getHandler();
    try {
      callback.getSuccess(partyRealAuthService.quickCert());
    } catch (AppBizException e) {
      callback.getFailed(e.getLocalizedMessage());
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    } catch (Throwable e) {
      callback.getFailed(ErrorMsgUtil.parseError(application, e));
      ExceptionCollectorManager.getInstance().collectException(e, actionRequest);
    }
    return null;
  }

  /**
   * Encrypts the password through RSAUtil using the user auth service and the application context.
   */
  private void buildEncrtptInitPasswordRequest(InitPasswordRequest req) {
    String password = req.getPassword();
    String chipherText = RSAUtil.passwordEncrypt(userAuthService, password, application);

    // Only a non-blank cipher text replaces the password and marks the request as
    // transfer-encrypted; otherwise the request keeps its original password and flag.
    if (StringUtil.isNotBlank(chipherText)) {
      req.setPassword(chipherText);
      req.setTransferEncrypted(true);
    }
  }

}
