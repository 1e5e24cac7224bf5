/*
 * Gives a message to failed responses that have none by recognizing server error pages.
 * serverCatch either takes the whole html when it matches the network-error pattern, or runs
 * CRCommonErrHandler with the two static maps; a recognized message is set and reported as a catch
 * event. Otherwise fillMsg sets the caller's default and reports the html as unrecognized. Nothing
 * is recognized until setErrMsgDict supplies a non-empty dictionary.
 */
package me.andpay.creditInvest.impl.common;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.creditInvest.impl.util.HTMLUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 * 
 * 用来统一的服务端处理错误页面
 *
 */
public class ActionResponseCatcher {
	
	/**
	 * Keys use the "tag.attr.value" form that CRCommonErrHandler splits.
	 */
	private static Map<String, String> errMsgDict = new HashMap<String, String>();
	
	/**
	 * Maps raw text found on a page to the message shown instead.
	 */
	public static Map<String, String> errMsgTranslator = new HashMap<String, String>();


	public static void fillMsg(ActionResponse response, String deaultErrMsg, String html, String url) {
		if (!response.isSuccess() && 
				StringUtil.isBlank(response.getMessage())) {
			if (!serverCatch(response, html, url)) {
				response.setMessage(deaultErrMsg);
				collectData(html, url);
			}
		}
	}
	
	private static void collectData(String html, String url) {
		//把可能新的错误页面收集起来 
		if (StringUtil.isNotBlank(html)) {
			// Publishing failures are ignored so that reporting never changes the response.
			try {
				Map<String, String> evalueExample = new HashMap<String, String>();
				evalueExample.put("html", html);
				evalueExample.put("action", url);
				EventPublisherManager.getInstance().publishOriginalEvent("u_cr_noRecognizedError", evalueExample);
			} catch (Exception e) {
				
			}
		}
	}
	
	private static boolean serverCatch(ActionResponse response, String html, String url) {
		// With an empty dictionary even the network pattern check is skipped.
		if(!StringUtil.isBlank(html) && (null != errMsgDict && !errMsgDict.isEmpty())) {
			// The whole html must match, and "." does not cross line breaks, so only a single line
			// that starts and ends with that word qualifies.
			boolean isMatch = Pattern.matches("网络.*网络",html);
			if (isMatch) {
				//网络错误内容直接作为消息返回
				response.setMessage(html);
				collectCatchData(html, url, html);
				return true;
			}
			CRCommonErrHandler handler = new CRCommonErrHandler(errMsgDict, errMsgTranslator);
			// Parse errors are swallowed, and the code falls back to the default message.
			try {
				String catchMsg = (String) HTMLUtil.parserHtml(html, handler);
				if (StringUtil.isNotBlank(catchMsg)) {
					response.setMessage(catchMsg);
					collectCatchData(html, url, catchMsg);
					return true;
				}
			} catch (Exception e) {
			}
		} 
		
		return false;
	}
	
	private static void collectCatchData(String html, String url, String catchMsg) {
		//收集已识别的错误页面
		if (StringUtil.isNotBlank(html)) {
			try {
				Map<String, String> evalueExample = new HashMap<String, String>();
				evalueExample.put("html", html);
				evalueExample.put("action", url);
				evalueExample.put("message", catchMsg);
				EventPublisherManager.getInstance().publishOriginalEvent("u_cr_noRecognizedError_catch", evalueExample);
			} catch (Exception e) {
				
			}
		}
	}
 	
	public static void setErrMsgDict(Map<String, String> errMsgDict) {
		ActionResponseCatcher.errMsgDict = errMsgDict;
	}
	
	public static void setErrMsgTranslator(Map<String, String> errMsgTranslator) {
		ActionResponseCatcher.errMsgTranslator = errMsgTranslator;
	}
}
