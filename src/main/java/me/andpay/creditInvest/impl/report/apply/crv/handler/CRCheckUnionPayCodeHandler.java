/*
 * Reads the page returned after a UnionPay verification code is submitted, using SAX callbacks.
 * startElement notes which element is open: any span, p or font, or a div with id "messages". It
 * also captures the Struts token. characters maps span and div text to timeout or picture-captcha
 * failures. It maps p or font text to success. Any other non-blank text in the messages div
 * becomes the failure message. The first decisive match sets isFinish and ends all further
 * handling. getParseResult passes the result through ActionResponseCatcher.fillMsg with a fallback
 * message.
 */
package me.andpay.creditInvest.impl.report.apply.crv.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.report.apply.crv.CRCheckUnionPayCodeResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRCheckUnionPayCodeHandler extends DefaultHtmlParserHandler {

	
	/**
	 * Once set, both callbacks return at once; a matching input after this point no longer updates
	 * the token.
	 */
	private boolean isFinish;
	private boolean spanFlag;
	private boolean pFlag;
	private boolean frontFlag;
	private boolean divFlag;
	private CRCheckUnionPayCodeResult result = new CRCheckUnionPayCodeResult();

	public CRCheckUnionPayCodeHandler(String html) {
		super(html);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(isFinish){
			return;
		}
		// Every span counts here, not only an error-field span, and every other start tag clears
		// all flags. So only text between an opening tag and the next start tag is checked.
		if("span".equalsIgnoreCase(localName) || "span".equalsIgnoreCase(qName)){
			spanFlag = true;
			pFlag = false;
			divFlag = false;
			frontFlag = false;
		}
		else if("p".equalsIgnoreCase(localName) || "p".equalsIgnoreCase(qName)){
			pFlag = true;
			spanFlag = false;
			divFlag = false;
			frontFlag = false;
		}
		else if("font".equalsIgnoreCase(localName) || "font".equalsIgnoreCase(qName)){
			spanFlag = false;
			pFlag = false;
			divFlag = false;
			frontFlag = true;
		}
		else if ("div".equalsIgnoreCase(localName) || "div".equalsIgnoreCase(qName)) {
			if("messages".equals(attributes.getValue("id"))){
				divFlag = true;
			}
			else{
				divFlag = false;
			}
			spanFlag = false;
			pFlag = false;
			frontFlag = false;
		}
		else if ("input".equalsIgnoreCase(qName) || "input".equalsIgnoreCase(localName)) {
			spanFlag = false;
			pFlag = false;
			divFlag = false;
			frontFlag = false;
			if("org.apache.struts.taglib.html.TOKEN".equals(attributes.getValue("name")) || "org.apache.struts.taglib.html.TOKEN".equals(attributes.getValue("id"))){
				result.setToken(attributes.getValue("value"));
			}
		}
		else{
			spanFlag = false;
			pFlag = false;
			divFlag= false;
			frontFlag = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if(isFinish){
			return;
		}

		if(spanFlag){
			String str = new String(ch,start,length);
			// Checks run in order and the first hit wins; an expired code and an invalid code both
			// give the same timeout message.
			String regex = "[\\s\\S]*银联验证码过期[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(false);
				result.setMessage("身份验证超时，请重新验证");
				isFinish = true;
				return;
			}
			regex = "[\\s\\S]*银联验证码无效[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(false);
                result.setMessage("身份验证超时，请重新验证");
				isFinish = true;
				return;
			}
			regex = "[\\s\\S]*验证码.*错误[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(false);
				// errorType 0 is set only for captcha errors found in a span; the div branch
				// leaves errorType unchanged.
				result.setErrorType(0);
				result.setMessage("图片验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}
			regex = "[\\s\\S]*验证码.*重新输入[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(false);
				result.setErrorType(0);
				result.setMessage("图片验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}
		}
		else if(pFlag){
			String str = new String(ch,start,length);
			// Either phrase in p text counts as success.
			String regex = "[\\s\\S]*快捷查询[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(true);
				isFinish = true;
				return;
			}
			else{
				regex = "[\\s\\S]*变更成功[\\s\\S]*";
				if(Pattern.matches(regex, str)){
					result.setSuccess(true);
					isFinish = true;
					return;
				}
			}
			regex = "[\\s\\S]*成功开通快捷查询.*手机动态码.*身份验证[\\s\\S]*";	
				
			if(Pattern.matches(regex, str)){
				result.setSuccess(true);
				isFinish = true;
				return;
			}
			
		}
		else if(frontFlag){
			String str = new String(ch, start,length);
			// The message keeps the raw text, including its whitespace.
			String regex = "[\\s\\S]*重置密码成功[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(true);
				result.setMessage(str);
				isFinish = true;
			}

		} 
		else if(divFlag){
			String str = new String(ch,start,length);
			String regex = "[\\s\\S]*银联验证码过期[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(false);
				result.setMessage("身份验证超时，请重新验证");

				isFinish = true;
				return;
			}
			regex = "[\\s\\S]*银联验证码无效[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(false);
                result.setMessage("身份验证超时，请重新验证");

				isFinish = true;
				return;
			}
			regex = "[\\s\\S]*验证码.*错误[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(false);
				result.setMessage("图片验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}
			regex = "[\\s\\S]*验证码.*重新输入[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(false);
				result.setMessage("图片验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}
			
			// Fallback: any other non-blank text in the messages div is a failure; whitespace is
			// removed, so "a b\n" becomes "ab".
			str = str.replaceAll("\\s","");
			if(StringUtil.isNotBlank(str)){
				result.setSuccess(false);
				result.setMessage(str);
				isFinish = true;
				return;
			}
		}
	}

	@Override
	public Object getParseResult() {
		ActionResponseCatcher.fillMsg(result,"检查银联验证码势失败",html,getClass().getSimpleName());
		return result;
	}

}
