/*
 * Interprets the page returned after a login attempt, using SAX callbacks, and records the outcome
 * in one CRLoginResult. A script element sets scriptFlag and a span with id "_error_field_" or
 * "_@MSG@_" sets spanFlag. Any other start tag clears both flags, and a span end tag clears
 * spanFlag. Script text with "function" followed on the same line by "jump" counts as success.
 * Span text is checked against a fixed sequence of error patterns, each mapped to a user message.
 * The first decision sets isFinish so the rest of the page is ignored, and getParseResult passes
 * the result through ActionResponseCatcher.fillMsg.
 */
package me.andpay.creditInvest.impl.login.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.login.CRLoginResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 登录处理类
 * 
 *
 */
public class CRLoginHtmlParserHandler extends DefaultHtmlParserHandler{
	
	private boolean isFinish = false; //是否完成的标识
	/**
	 * Stays set after the script closes, because endElement only clears spanFlag.
	 */
	private boolean scriptFlag = false;
	private boolean spanFlag = false;
	
	private CRLoginResult result = new CRLoginResult();
	
	public CRLoginHtmlParserHandler(String html){
		super(html);
	}
	
	/*
	 * 处理开始标签
	 * (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		
		//已处理完时，直接返回
		if(isFinish){
			return;
		}
		
		//处理script前置字段
		if("script".equalsIgnoreCase(qName) || "script".equalsIgnoreCase(localName)){// 标签必须是指定标签
			scriptFlag = true;
			spanFlag = false;
		}
		//span
		else if("span".equalsIgnoreCase(qName) || "span".equalsIgnoreCase(localName)){// 标签必须是指定标签
			if("_error_field_".equals(attributes.getValue("id"))
					|| "_@MSG@_".equals(attributes.getValue("id"))){ //属性id为"_error_field_"或"_@MSG@_"		
				spanFlag = true;
				scriptFlag = false;
				return;
			}
			spanFlag = false;
			scriptFlag = false;
		}
		else{
			spanFlag = false;
			scriptFlag = false;
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		//已处理完时，直接返回
		if(isFinish){
			return;
		}
		
		/*
		 * 处理script字段
		 */
		if(scriptFlag){
			// Script text that does not match decides nothing, and parsing goes on to later spans.
			String content = new String(ch, start, length);
			if(Pattern.matches( "[\\s\\S]*function.*jump[\\s\\S]*", content)){
				result.setSuccess(true);	
				isFinish = true;
				return;
			}			
		}
		
		/*
		 * 处理span字段
		 */
		else if(spanFlag){
			// The checks run in a fixed order and every match returns at once, so the first
			// matching pattern decides the message.
			String content = new String(ch, start, length);
			//处理验证码输入错误
			if(Pattern.matches("[\\s\\S]*验证码.*错误[\\s\\S]*", content)){
				result.setSuccess(false);
				result.setMessage("图片验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}
			//处理密码输入错误
			if(Pattern.matches("[\\s\\S]*密码连续输入错误[\\s\\S]*", content)){
				// This check must stay ahead of the generic 密码.*错误 check. Text such as
				// "密码连续输入错误3次" matches both, and only this branch keeps the server's wording, with
				// whitespace removed.
				result.setSuccess(false);
				//处理空格
				content = content.replaceAll("\\s", "");
				result.setMessage(content);
				isFinish = true;
				return;
			}
			//处理用户名错误
			if(Pattern.matches("[\\s\\S]*登录名.*错误[\\s\\S]*", content)){
				// Login-name and password errors both map to the same combined message, so the
				// order of these two checks does not change the outcome.
				result.setSuccess(false);
				result.setMessage("登录名或密码错误");
				isFinish = true;
				return;
			}
			//处理密码错误
			if(Pattern.matches("[\\s\\S]*密码.*错误[\\s\\S]*", content)){
				result.setSuccess(false);
				result.setMessage("登录名或密码错误");
				isFinish = true;
				return;
			}
			//处理账户销户
			if(Pattern.matches("[\\s\\S]*账户.*销户[\\s\\S]*", content)){
				result.setSuccess(false);
				result.setMessage("您的账户已经销户，请重新提交注册申请");
				isFinish = true;
				return;
			}
			//已注册其他账户，请使用做过身份认证的用户重新登录
			if(Pattern.matches("[\\s\\S]*已注册.*其他账户.*身份认证[\\s\\S]*", content)){
				// All three phrases must appear in this order on one line for this message to be
				// chosen.
				result.setSuccess(false);
				result.setMessage("您已注册过其他用户，请使用做过身份认证的用户重新登录");
				isFinish = true;
				return;
			}
			//处理返回错误消息
			else{
				//去除回车
				content = content.replaceAll("\\s", "");
				// Reached only when no earlier pattern matched. Any text that is still non-empty
				// after whitespace removal becomes the failure message.
				if(StringUtil.isNotBlank(content)){//判断是否是空
					result.setSuccess(false);
					result.setMessage(content);
					isFinish = true;
				}				
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// There is no isFinish check here, so span end tags keep clearing spanFlag even after a
		// decision has been made.
		if("span".equalsIgnoreCase(qName) || "span".equalsIgnoreCase(localName)){
			spanFlag = false;
		}
	}
	
	/*
	 * 获取解析结果(non-Javadoc)
	 * @see me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler#getParseResult()
	 */
	@Override  
	public Object getParseResult() {
		//在返回值中增加返回内容详情
		ActionResponseCatcher.fillMsg(result, "账号异常，请联系客服", html, this.getClass().getSimpleName());
		// Returned only after ActionResponseCatcher.fillMsg has been given the result, a fallback
		// failure text, the raw html and this class's simple name.
		return result;
	}
	
}
