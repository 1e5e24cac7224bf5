/*
 * Applies for a credit report in two phases by posting forms and scraping the HTML that comes
 * back. The first phase loads the application page, pulls a form token out of it and asks the
 * server to send a mobile verification code. The caller must pass that token back inside the
 * verify info for the second phase. The second phase submits the code and, when the parsed page
 * reports an existing report, posts a confirmation that reuses the token the parser found. Each
 * step publishes start plus success or failed events, and each request's URL and headers are
 * looked up by this class and the method's name.
 */
package me.andpay.creditInvest.impl.report.apply.qvc;

import java.util.HashMap;

import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.report.apply.CRApplyReportAction;
import me.andpay.credit.api.report.apply.CRApplyReportResult;
import me.andpay.credit.api.report.apply.CRGetApplyReportVerCodeResult;
import me.andpay.credit.api.report.apply.CRMobileVerCodeVerifyInfo;
import me.andpay.credit.api.report.apply.CRResendReportVerifyCodeResult;
import me.andpay.credit.api.util.CRHttpRequestUtil;
import me.andpay.creditInvest.impl.common.CRCommonTokenHandler;
import me.andpay.creditInvest.impl.report.apply.qvc.handler.CRQuickApplyReportHandler;
import me.andpay.creditInvest.impl.util.HTMLUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * CRHttpRequestUtil is handed this class and a method name, so the host here and the action-name
 * and header annotations on that method together describe each request.
 */
@CRURLHost(hostName = "https://ipcrs.pbccrc.org.cn/")
public class CRApplyReportActionImpl implements CRApplyReportAction {

  @Override
  public CRGetApplyReportVerCodeResult getApplyReportMobileVerCode() {
    // Both steps post through this one client instance, so the code request goes through the same
    // client that loaded the page.
    CDVOkHttpClient httpClient = CDVOkHttpClient.getDefault();
    CRGetApplyReportVerCodeResult result = new CRGetApplyReportVerCodeResult();
    
    result = initApplyReportPage(httpClient, result);
    // Stop before asking for a code when the page did not load as expected; the message set by the
    // parse is returned as is.
    if (!result.isSuccess()) {
      return result;
    }
    
    // This step only copies success and message onto the result it is given, so the token stored
    // by the first step stays on it.
    result = submitApplyReportInfo(httpClient, result);
    
    return result;
  }
  
  @Override
  public CRApplyReportResult applyReportWithMobileVerCode(CRMobileVerCodeVerifyInfo verifyInfo) {
    CDVOkHttpClient httpClient = CDVOkHttpClient.getDefault();
    // The returned result carries the success flag, any error message, the reapply flag and the
    // token, all read from the response page by CRQuickApplyReportHandler.
    CRApplyReportResult result = submitApplyRequest(httpClient, verifyInfo);
    
    // a report already exists: confirm to apply again
    if (result.isReapply()) {
      result = reapply(httpClient, result);
      // Set again after the confirmation post so the caller still learns that a reapply happened,
      // whatever the second parse reported.
      result.setReapply(true);
    }
    return result;
  }
  
  
  /**
   * Posts with no body and treats the load as successful only when the page text contains the
   * mobile dynamic code label anywhere. The token is then read from the page, and a failure to
   * read it leaves it null.
   */
  @CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/menu.do")
  @CRURLActionName(actionName = "reportAction.do?method=applicationReport")
  public CRGetApplyReportVerCodeResult initApplyReportPage(CDVOkHttpClient httpClient, CRGetApplyReportVerCodeResult result) {
    EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyReport_start", null);
    
    String html = httpClient.post(
        CRHttpRequestUtil.getUrl(CRApplyReportActionImpl.class, "initApplyReportPage"),
        null, CRHttpRequestUtil.getHeaders(CRApplyReportActionImpl.class, "initApplyReportPage"));
    // The [\s\S]* on both ends lets the pattern match across line breaks, unlike a bare dot.
    result = (CRGetApplyReportVerCodeResult) HTMLUtil.parseResultString(html, result, "[\\s\\S]*手机动态码[\\s\\S]*", 
        "快捷申请初始化失败，请重试");
    
    if (result.isSuccess()) {
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyReport_success", null);
      
      CRCommonTokenHandler tokenHandler = new CRCommonTokenHandler();
      String token = null;
      // A parse exception is only printed; the token stays null, and submitApplyRequest later
      // refuses a null token and asks the user to get the code first.
      try {
        token = (String) HTMLUtil.parserHtml(html, tokenHandler);
      } catch (Exception e) {
        e.printStackTrace();
      }
      result.setToken(token);
      
    } else {
      HashMap<String, String> props = new HashMap<String, String>();
      props.put("message", result.getMessage());
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initApplyReport_failed", props);
    }
    return result;
  }
  
  /**
   * Posts method=send and counts the request as sent only when the response contains "success".
   */
  @CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/reportAction.do?method=applicationReport")
  @CRURLActionName(actionName = "reportAction.do")
  public CRGetApplyReportVerCodeResult submitApplyReportInfo(CDVOkHttpClient httpClient, CRGetApplyReportVerCodeResult result) {
    EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getApplyReportVerCode_start", null);
    
    String url = CRHttpRequestUtil.getUrl(CRApplyReportActionImpl.class, "submitApplyReportInfo");
    HashMap<String, String> headers = CRHttpRequestUtil.getHeaders(CRApplyReportActionImpl.class, "submitApplyReportInfo");
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("method", "send");
    
    String html = httpClient.post(url, params, headers);
    CRGetApplyReportVerCodeResult actionResult = (CRGetApplyReportVerCodeResult) HTMLUtil.parseResultString(html, result, "success", 
        "动态码发送失败，请重新获取");
    // Success and message are copied explicitly onto the caller's result instead of returning the
    // parse output, so fields set by initApplyReportPage are kept.
    result.setSuccess(actionResult.isSuccess());
    
    if (!result.isSuccess()) {
      result.setMessage(actionResult.getMessage());
      
      HashMap<String, String> props = new HashMap<String, String>();
      props.put("message", result.getMessage());
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getApplyReportVerCode_failed", props);
    } else {
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getApplyReportVerCode_success", null);
    }
    
    return result;
  }

  @CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/reportAction.do?method=applicationReport")
  @CRURLActionName(actionName = "reportAction.do?method=submitQS")
  public CRApplyReportResult submitApplyRequest(CDVOkHttpClient httpClient, CRMobileVerCodeVerifyInfo verifyInfo) {
    CRApplyReportResult result = new CRApplyReportResult();
    // Without a token no request is sent and no event is published; only the prompt message is set
    // on a fresh result.
    if (verifyInfo.getToken() == null) {
      result.setMessage("请先获取短信码");
      return result;
    }
    
    EventPublisherManager.getInstance().publishUserDefinedEvent("ci_applyReportSubmit_start", null);
    
    String url = CRHttpRequestUtil.getUrl(CRApplyReportActionImpl.class, "submitApplyRequest");
    HashMap<String, String> headers = CRHttpRequestUtil.getHeaders(CRApplyReportActionImpl.class, "submitApplyRequest");
    String html = httpClient.post(url, CRHttpRequestUtil.getFormData(verifyInfo), headers);
    // The handler gets the raw html so it can scan the response for the outcome text, the reapply
    // prompt and a new token.
    result = (CRApplyReportResult) HTMLUtil.parseResultString(html, result, new CRQuickApplyReportHandler(html), 
        "快捷查询结果解析失败，请重试");
    
    if (result.isSuccess()) {
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_applyReportSubmit_success", null);
      
    } else {
      HashMap<String, String> props = new HashMap<String, String>();
      props.put("message", result.getMessage());
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_applyReportSubmit_failed", props);
    }
    return result;
  }
  
  
  /**
   * Confirms a reapply by posting the token from the previous page, fixed form fields and a
   * Referer pointing at the submit page. The response is parsed the same way as the first submit.
   */
  @CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/reportAction.do?method=submitQS")
  @CRURLActionName(actionName = "reportAction.do")
  public CRApplyReportResult reapply(CDVOkHttpClient httpClient, 
  		CRApplyReportResult applyReportResult) {
    EventPublisherManager.getInstance().publishUserDefinedEvent("ci_reapplyReport_start", null);
    
  	String url = CRHttpRequestUtil.getUrl(CRApplyReportActionImpl.class, "reapply");
    HashMap<String, String> headers = CRHttpRequestUtil.getHeaders(CRApplyReportActionImpl.class, "reapply");
    HashMap<String, String> params = new HashMap<String, String>();
    // This is the token CRQuickApplyReportHandler read from the prompt page; if none was found,
    // null is what gets sent.
    params.put("org.apache.struts.taglib.html.TOKEN", applyReportResult.getToken());
    params.put("ApplicationOption", "21");
    params.put("method", "verify");
    params.put("authtype", "5");
    
    String html = httpClient.post(url, params, headers);
    applyReportResult = (CRApplyReportResult) HTMLUtil.parseResultString(html, applyReportResult, new CRQuickApplyReportHandler(html), 
        "快捷查询结果解析失败，请重试");
    
    if (applyReportResult.isSuccess()) {
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_reapplyReport_success", null);
      
    } else {
      HashMap<String, String> props = new HashMap<String, String>();
      props.put("message", applyReportResult.getMessage());
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_reapplyReport_failed", props);
    }
    return applyReportResult;
  }

  @Override
  @CRHttpHeader(val = "https://ipcrs.pbccrc.org.cn/reportAction.do")
  @CRURLActionName(actionName = "reportAction.do")
  public CRResendReportVerifyCodeResult resendReportVerifyCode() {
    EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resendReportVerifyCode_start", null);
    
    // A random number is appended so each request URL differs.
    String url = CRHttpRequestUtil.getUrl(CRApplyReportActionImpl.class, "resendReportVerifyCode") + "?num=" + Math.random();
    HashMap<String, String> headers = CRHttpRequestUtil.getHeaders(CRApplyReportActionImpl.class, "resendReportVerifyCode");
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("reportformat", "21");
    params.put("method", "sendAgain");
    
    // The response body is plain status text, not HTML, so it is compared directly instead of
    // being parsed.
    String status = CDVOkHttpClient.getDefault().post(url, params, headers);
    
    CRResendReportVerifyCodeResult result = new CRResendReportVerifyCodeResult();
    // Both "success" and "noTradeCode" count as a sent code, and the status is kept on the result;
    // null, blank or any other text is a failure.
    if (StringUtil.isNotBlank(status) && 
        (status.equals("success") || status.equals("noTradeCode"))) {
      HashMap<String, String> props = new HashMap<String, String>();
      props.put("message", status);
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resendReportVerifyCode_success", props);
      
      result.setMessage("身份验证码已发送到您本次申请查询信息时预留的手机上，请注意查收。");
      result.setSuccess(true);
      result.setStatus(status);
      
    } else {
      result.setMessage("获取动态码错误。");
      result.setSuccess(false);
      
      HashMap<String, String> props = new HashMap<String, String>();
      // The failed event carries the server's status text when there is one, and otherwise the
      // fixed error message.
      if (StringUtil.isNotBlank(status)) {
        props.put("message", status);
      } else {
        props.put("message", result.getMessage());
      }
      EventPublisherManager.getInstance().publishUserDefinedEvent("ci_resendReportVerifyCode_failed", props);
    }
    
    return result;
  }

}
