/*
 * Fetches a user's credit report over HTTP in three requests and hands the returned HTML to a
 * CRParseReportHtmlAction held in a static field. getCreditReport passes one CDVOkHttpClient and
 * one result object through initQueryReport, checkVerCode and getReportHtml. Each step runs only
 * while the result is still successful, and each publishes a start event plus a success or failed
 * event. The four detail queries forward the request's credit id to the same parser, so
 * bindParseReportHtmlAction must run before any public method.
 */
package me.andpay.creditInvest.impl.report.query;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.util.HashMap;

import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.cordova.plugin.network.MyCookieManager;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.report.query.CRCreditCardRecordResult;
import me.andpay.credit.api.report.query.CRDebtRecordResult;
import me.andpay.credit.api.report.query.CRPublicRecordResult;
import me.andpay.credit.api.report.query.CRQueryHistoryRecordResult;
import me.andpay.credit.api.report.query.CRQueryReportAction;
import me.andpay.credit.api.report.query.CRQueryReportInfo;
import me.andpay.credit.api.report.query.CRRecordQueryRequest;
import me.andpay.credit.api.report.query.CRUserCreditReportResult;
import me.andpay.credit.api.util.CRHttpRequestUtil;
import me.andpay.creditInvest.impl.util.HTMLUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

@CRURLHost(hostName = "https://ipcrs.pbccrc.org.cn/")
public class CRQueryReportActionImpl implements CRQueryReportAction {
	
	private static CRParseReportHtmlAction parseReportHtmlAction;
	private static boolean serverFlag;
	
	/**
	 * The parser is stored only while the field is still null, so the first non-null parser stays,
	 * whereas the flag is overwritten on every call.
	 */
	public static void bindParseReportHtmlAction(CRParseReportHtmlAction parseReportHtmlAction, boolean serverFlag){
		if(CRQueryReportActionImpl.parseReportHtmlAction == null){
			CRQueryReportActionImpl.parseReportHtmlAction = parseReportHtmlAction;
		}
		CRQueryReportActionImpl.serverFlag = serverFlag;
	}

	@Override
	public CRUserCreditReportResult getCreditReport(CRQueryReportInfo reportInfo) {

		// Each step records failure in this shared object, and the checks below skip the remaining
		// steps once it is unsuccessful.
		CRUserCreditReportResult result = new CRUserCreditReportResult();
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		initQueryReport(client, result);
		if(result.isSuccess()){
			checkVerCode(client, reportInfo.getVerCode(), result);
		}
		if(result.isSuccess()){
			getReportHtml(client, reportInfo.getVerCode(), result);
		}
		if(result.isSuccess()){
			// Reads the cookie stored for the URL that initQueryReport posted to; both places
			// resolve that URL from the same method-name string.
			String cookieStr = client.getCookie(CRHttpRequestUtil.getUrl(CRQueryReportActionImpl.class, "initQueryReport"));
			if(cookieStr==null)
					resetCookieHandler();
			// The parser's return value replaces the result, so the caller gets whatever the
			// parser reports; at this point getMessage holds the full report HTML set by
			// getReportHtml.
			result = parseReportHtmlAction.parseReportHtml(result.getMessage(),cookieStr,reportInfo.getVerCode());
		}
		return result;
	}
	@Override
	public CRCreditCardRecordResult queryCreditRecordDetail(CRRecordQueryRequest request){
		return parseReportHtmlAction.queryCreditRecordDetail(request.getCreditId());
	}
	
	@Override
	public CRDebtRecordResult queryDebtRecordDetail(CRRecordQueryRequest request){
		return parseReportHtmlAction.queryDebtRecordDetail(request.getCreditId());
	}
	
	@Override
	public CRPublicRecordResult queryPublicRecordDetail(CRRecordQueryRequest request){
		return parseReportHtmlAction.queryPublicRecordDetail(request.getCreditId());
	}

	@Override
	public CRQueryHistoryRecordResult queryHistoryRecordDetail(
			CRRecordQueryRequest request) {
		return parseReportHtmlAction.queryHistoryRecordDetail(request.getCreditId());
	}
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/menu.do")
	@CRURLActionName(actionName="reportAction.do?method=queryReport")
	private void initQueryReport(CDVOkHttpClient client , CRUserCreditReportResult result){
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initCardReport_start", null);
		// The string given to getUrl and getHeaders is this method's own name, the method that
		// carries the annotations; getCreditReport uses the same string for its cookie lookup.
		String url = CRHttpRequestUtil.getUrl(CRQueryReportActionImpl.class, "initQueryReport");
		HashMap<String,String> headers = CRHttpRequestUtil.getHeaders(CRQueryReportActionImpl.class, "initQueryReport");
		String resultStr = client.post(url, null, headers);
		// Pattern.matches needs a whole-string match, so the [\s\S]* on both sides let the prompt
		// text sit anywhere, even across line breaks. Timeout, duplicate-login and network-error
		// texts are checked before this pattern.
		HTMLUtil.parseResultString(resultStr, result, "[\\s\\S]*请输入身份验证码[\\s\\S]*", "获取信用报告初始化失败");
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initCardReport_success", null);
		}else{
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("message",result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initCardReport_failed", map);
		}
		
	}
	
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/reportAction.do?method=queryReport")
	@CRURLActionName(actionName="reportAction.do")
	private void checkVerCode(CDVOkHttpClient client, String verCode, CRUserCreditReportResult result){
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkCardReportVerCode_start", null);
		String url = CRHttpRequestUtil.getUrl(CRQueryReportActionImpl.class, "checkVerCode");
		HashMap<String,String> headers = CRHttpRequestUtil.getHeaders(CRQueryReportActionImpl.class, "checkVerCode");
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("method", "checkTradeCode");
		params.put("code", verCode);
		params.put("reportformat", "21");
		// The reply is matched below as a whole, so only a body of exactly "0" counts as accepted;
		// any surrounding whitespace or text fails with the retry message.
		String resultStr = client.post(url, params, headers);
		// the server answers "0" when the code is accepted
		HTMLUtil.parseResultString(resultStr, result, "0", "身份验证码输入有误或已过期，请重新输入");
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkCardReportVerCode_success", null);
		}else{
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("message",result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkCardReportVerCode_failed", map);
		}
	}
	
	@CRHttpHeader(val="https://ipcrs.pbccrc.org.cn/reportAction.do?method=queryReport")
	@CRURLActionName(actionName="simpleReport.do?method=viewReport")
	private void getReportHtml(CDVOkHttpClient client, String verCode, CRUserCreditReportResult result){
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getCreditReport_start", null);
		String url = CRHttpRequestUtil.getUrl(CRQueryReportActionImpl.class, "getReportHtml");
		HashMap<String,String> headers = CRHttpRequestUtil.getHeaders(CRQueryReportActionImpl.class, "getReportHtml");
		HashMap<String,String> params = new HashMap<String,String>();
		params.put("reportformat", "21");
		params.put("tradeCode", verCode);
		String resultStr = client.post(url, params, headers);
		// This step checks the response itself instead of using HTMLUtil, so timeout and login
		// texts get no special message here. A null or empty response, or one lacking the report
		// title text, fails with a generic error.
		if(resultStr != null && resultStr.length() > 0 && resultStr.contains("个人信用报告")){
			// On success the HTML goes into the message, and the success flag stays as the earlier
			// steps left it.
			result.setMessage(resultStr);
		}else{
			result.setSuccess(false);
			result.setMessage("获取信用报告失败");
		}
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getCreditReport_success", null);
		}else{
			HashMap<String,String> map = new HashMap<String,String>();
			map.put("message",result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getCreditReport_failed", map);
		}
	}
	/**
	 * Installs a fresh cookie manager on the client that accepts cookies only from the server that
	 * set them; getCreditReport does this when no cookie was found for the initial URL.
	 */
	private void resetCookieHandler(){
			CookieManager cookieManager = new MyCookieManager();        
	        cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ORIGINAL_SERVER);
	        CDVOkHttpClient.initCookieHandler(cookieManager);
	}
}
