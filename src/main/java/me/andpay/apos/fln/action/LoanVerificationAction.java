/*
 * Loads the verification configuration for a loan payment and sends an authentication code,
 * reporting both through a LoanVerificationCallback taken from the request handler.
 * getVerficationStatus only loads the configuration. sendAuthCode first loads it when the config
 * request parameter is present and copies its channel code into the send request before calling
 * the service. Business exceptions fall back to a fixed load-failed message when their text is
 * blank; other exceptions pass their localized message, which may be null.
 */
package me.andpay.apos.fln.action;

import android.app.Application;

import com.google.inject.Inject;

import me.andpay.ac.term.api.nglcs.service.pay.GetVerifictionConfigRequest;
import me.andpay.ac.term.api.nglcs.service.pay.PayLoanVerificationService;
import me.andpay.ac.term.api.nglcs.service.pay.SendAuthCodeRequest;
import me.andpay.ac.term.api.nglcs.service.pay.VerificationConfig;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.fln.callback.LoanVerificationCallback;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = LoanVerificationAction.DOMAIN_NAME)
public class LoanVerificationAction extends MultiAction {

  public static final String DOMAIN_NAME = "/fln/queryLoanVerification.action";

  public static final String GET_VERIFICATION_STATUS = "getVerficationStatus";

  /**
   * Both methods read the configuration request from this key; in sendAuthCode its presence
   * decides whether the configuration is loaded first.
   */
  public static final String GET_VERIFICATION_STATUS_PARAM = "getVerficationStatusParam";

  public static final String SEND_AUTH_CODE = "sendAuthCode";

  public static final String SEND_AUTH_CODE_PARAM = "sendAuthCodeParam";

  @Inject
  private Application application;

  @Inject
  private AposContext aposContext;

  private PayLoanVerificationService payLoanVerificationService;

  public ModelAndView getVerficationStatus(ActionRequest request) {

    LoanVerificationCallback callback = (LoanVerificationCallback) request.getHandler();
    GetVerifictionConfigRequest getVerifictionConfigRequest = (GetVerifictionConfigRequest) request
        .getParameterValue(GET_VERIFICATION_STATUS_PARAM);
    try {
      VerificationConfig config = payLoanVerificationService.getVerificationStatus(getVerifictionConfigRequest);
      callback.getVerificationStatusSuccess(config);

    } catch (AppBizException e) {

      // A null, empty or whitespace-only message is replaced with the fixed load-failed text, so
      // the callback always receives some text for business errors.
      String errorMsg = StringUtil.isNotBlank(e.getLocalizedMessage()) ? e.getLocalizedMessage() : "加载数据失败";
      callback.getVerificationStatusFailed(errorMsg);

    } catch (Exception e) {
      callback.getVerificationStatusFailed(e.getLocalizedMessage());
    }

    return null;
  }

  public ModelAndView sendAuthCode(ActionRequest request) {
    LoanVerificationCallback callback = (LoanVerificationCallback) request.getHandler();
    SendAuthCodeRequest sendAuthCodeRequest = (SendAuthCodeRequest) request.getParameterValue(SEND_AUTH_CODE_PARAM);
    GetVerifictionConfigRequest getVerifictionConfigRequest = (GetVerifictionConfigRequest) request
        .getParameterValue(GET_VERIFICATION_STATUS_PARAM);
    try {

      // Order matters here: the configuration is fetched before sending so that its channel code
      // is set on the send request. Without this parameter, the send request goes out with
      // whatever channel code it already holds.
      if (getVerifictionConfigRequest != null) {
        VerificationConfig config = payLoanVerificationService.getVerificationStatus(getVerifictionConfigRequest);
        // The callback receives the configuration here too, so one sendAuthCode call can trigger
        // both success methods.
        callback.getVerificationStatusSuccess(config);

        sendAuthCodeRequest.setChannelCode(config.getChannelCode());
      }

      // The service's return value goes straight to the callback without any check.
      callback.sendAuthCodeSuccess(payLoanVerificationService.sendAuthCode(sendAuthCodeRequest));

    } catch (AppBizException e) {
      // A failure in either the config load or the send lands here and is reported only through
      // sendAuthCodeFailed.
      String errorMsg = StringUtil.isNotBlank(e.getLocalizedMessage()) ? e.getLocalizedMessage() : "加载数据失败";
      callback.sendAuthCodeFailed(errorMsg);
    } catch (Exception e) {
      callback.sendAuthCodeFailed(e.getLocalizedMessage());
    }
    return null;
  }
}
