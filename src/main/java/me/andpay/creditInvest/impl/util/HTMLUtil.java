/*
 * Parses HTML responses and classifies raw response text into an ActionResponse. Both
 * parseResultString families first fail on a null or empty response, then map timeout,
 * duplicate-login and network-error texts to fixed messages. After that, one family runs a tagsoup
 * SAX parse with a handler and returns the handler's result, while the other tests the whole text
 * against a regex. Parse failures are published with the offending HTML through
 * collectExceptionData.
 */
package me.andpay.creditInvest.impl.util;

import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

import org.ccil.cowan.tagsoup.Parser;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class HTMLUtil {
	
	/**
	 * Feeds the string through a tagsoup Parser with the handler as content handler, and returns
	 * whatever the handler collected.
	 */
	public static Object parserHtml(String htmlStr,DefaultHtmlParserHandler handler) throws IOException, SAXException{
		StringReader reader = new StringReader(htmlStr);
		InputSource input = new InputSource(reader);
		Parser parser = new Parser();
		parser.setContentHandler(handler);
		// On failure the HTML and the handler's class name are reported, then the exception is
		// rethrown so the caller still sees it.
		try{
			parser.parse(input);
		}catch(IOException ex){
			collectExceptionData(ex, htmlStr, handler.getClass().getSimpleName());
			throw ex;
		}catch(SAXException ex){
			collectExceptionData(ex, htmlStr, handler.getClass().getSimpleName());
			throw ex;
		}
		return handler.getParseResult();
	}
	
	public  static ActionResponse parseResultString(String netStr, ActionResponse result,DefaultHtmlParserHandler handler){
		return parseResultString( netStr,  result, handler, null);
	}
	
	public  static ActionResponse parseResultString(String netStr, ActionResponse result,DefaultHtmlParserHandler handler, String errorStr){
		if(netStr != null && netStr.length() >= 1){
			// The .* between the two phrases does not cross line breaks, so both phrases must be
			// on one line, while the [\s\S]* wrappers let them appear anywhere in the text.
			if(netStr.contains("page/common/timeout.jsp")
					|| Pattern.matches("[\\s\\S]*系统已退出.*重新登录[\\s\\S]*", netStr)){
				result.setSuccess(false);
				result.setMessage("长时间未操作，请重新登录");
				return result;
			}
			if(Pattern.matches("[\\s\\S]*账号.*在其他地方登录[\\s\\S]*", netStr)){
					result.setSuccess(false);
					result.setMessage("您的账号已在其他地方登录，请重新登录");
					return result;
			}
			// the network error text may arrive as is or decoded as GBK
			if("网络连接失败，请检查您的网络".equals(netStr)
					|| new String("网络连接失败，请检查您的网络".getBytes(), Charset.forName("GBK")).equals(netStr)){
				result.setSuccess(false);
				result.setMessage("网络连接失败，请检查您的网络");
				return result;
			}
			try {
				// On success the handler's result object replaces the passed-in one, so callers
				// must use the return value.
				result = (ActionResponse) parserHtml(netStr, handler);
			} catch (Exception e) {
				// Here result is still the passed-in object, because the cast assignment never
				// completed.
				e.printStackTrace();
				result.setSuccess(false);
				result.setMessage(errorStr);
				ActionResponseCatcher.fillMsg(result, errorStr, netStr, handler.getClass().getSimpleName());
				collectExceptionData(e, netStr, handler.getClass().getSimpleName());
			}
		}else{
			// A null or empty response fails with errorStr and is not reported as a parse
			// exception.
			result.setSuccess(false);
			result.setMessage(errorStr);
		}
		return result;
	}
	
	public static ActionResponse parseResultString(String netStr, ActionResponse result,String pattern){
		return parseResultString(netStr, result, pattern, null);
	}
	
	/**
	 * Runs the same session and network checks as the handler form, then succeeds only if the
	 * pattern matches the entire text; for example, "0" accepts "0" but not "0\n". On success the
	 * message is left unchanged.
	 */
	public  static ActionResponse parseResultString(String netStr, ActionResponse result, String pattern, String errorStr){
		if(netStr != null && netStr.length() >= 1){
			if(netStr.contains("page/common/timeout.jsp")
					|| Pattern.matches("[\\s\\S]*系统已退出.*重新登录[\\s\\S]*", netStr)){
				result.setSuccess(false);
				result.setMessage("长时间未操作，请重新登录");
				return result;
			}
			if(Pattern.matches("[\\s\\S]*账号.*在其他地方登录[\\s\\S]*", netStr)){
				result.setSuccess(false);
				result.setMessage("您的账号已在其他地方登录，请重新登录");
				return result;
			}
			// the network error text may arrive as is or decoded as GBK
			if("网络连接失败，请检查您的网络".equals(netStr)
					|| new String("网络连接失败，请检查您的网络".getBytes(), Charset.forName("GBK")).equals(netStr)){
				result.setSuccess(false);
				result.setMessage("网络连接失败，请检查您的网络");
				return result;
			}
			if(Pattern.matches(pattern, netStr)){
				result.setSuccess(true);
			}else{
				result.setSuccess(false);
				result.setMessage(errorStr);
			}
		}else{
			result.setSuccess(false);
			result.setMessage(errorStr);
		}
		return result;
	}
	
	/**
	 * Reports the top stack frame of the cause if there is one, otherwise of the exception itself,
	 * together with the message, HTML and action name as one event.
	 */
	private static void collectExceptionData(Throwable ex , String html, String action){
		// The catch below ignores any exception raised here, such as one from an empty stack
		// trace, so reporting does not replace the original error.
		try{
			Map<String,String> params = new HashMap<String,String>();
			String exceptionMsg;
			int exceptionLine;
			String exceptionClass;
			if(ex.getCause() != null){
				exceptionClass = ex.getCause().getStackTrace()[0].getClassName();
				exceptionLine = ex.getCause().getStackTrace()[0].getLineNumber();
				exceptionMsg = ex.getCause().getClass().getName() + ":" + ex.getCause().getLocalizedMessage();
			}else{
				exceptionClass = ex.getStackTrace()[0].getClassName() ;
				exceptionLine = ex.getStackTrace()[0].getLineNumber();
				exceptionMsg = ex.getClass().getName() + ":" + ex.getLocalizedMessage();
			}
			params.put("exceptionMsg", exceptionMsg);
			params.put("exceptionClassName", exceptionClass);
			params.put("exceptionLineNumber", String.valueOf(exceptionLine));
			params.put("html", html);
			params.put("action", action);
			EventPublisherManager.getInstance().publishOriginalEvent("u_ci_parseException", params);
		}catch(Exception e){
		}
	}
}
