/*
 * Reads the page returned after submitting a registration, through SAX callbacks. startElement
 * tracks whether the last opened element is a p or a span with id "_error_field_", and it records
 * the Struts token. characters checks p text for 注册成功 and checks error span text for known
 * dynamic-code and phone-number errors. Any other non-blank error text becomes the message.
 * Parsing stops at the token input, at success, or at unmatched error text. getParseResult reports
 * the outcome through regSuccess.
 */
package me.andpay.creditInvest.impl.register.handler;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import me.andpay.credit.api.register.CRRegUserResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRUserRegHtmlParserHandler extends DefaultHtmlParserHandler {

	private boolean isFinish = false;
	private boolean spanFlag = false;
	private boolean pFlag = false;
	private CRRegUserResult result = new CRRegUserResult();

	public CRUserRegHtmlParserHandler(String html) {
		this.html = html;
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (isFinish) {
			return;
		}
		if ("span".equalsIgnoreCase(localName) || "span".equalsIgnoreCase(qName)) {
			if("_error_field_".equals(attributes.getValue("id"))){
				spanFlag = true;
			}
			else{
				spanFlag = false;
			}
			pFlag = false;
		} 
		else if ("p".equalsIgnoreCase(localName) || "p".equalsIgnoreCase(qName)) {
			spanFlag = false;
			pFlag = true;
		} 
		else if ("input".equalsIgnoreCase(localName) || "input".equalsIgnoreCase(qName)) {
			spanFlag = false;
			pFlag = false;
			if("org.apache.struts.taglib.html.TOKEN".equals(attributes.getValue("name")) || "org.apache.struts.taglib.html.TOKEN".equals(attributes.getValue("id"))){
				result.setToken(attributes.getValue("value"));
				// The token input ends parsing, so p or span text that comes after it is never
				// examined.
				isFinish=true;
			}
		} 
		else {
			spanFlag = false;
			pFlag = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if(isFinish){
			return;
		}
		String str = new String(ch,start,length);
		if (pFlag){
			String reg = "[\\s\\S]*注册成功[\\s\\S]*";
			Pattern p = Pattern.compile(reg);
			Matcher m = p.matcher(str);
			if(m.matches()){
				result.setRegSuccess(true);
				isFinish = true;
			}
		}
		else if(spanFlag){
			// These three matches set a message but leave isFinish unset, so later error text can
			// still replace the message.
			String reg = "[\\s\\S]*动态码.*错误[\\s\\S]*";
			if(Pattern.matches(reg, str)){
				result.setRegSuccess(false);
				result.setMessage("动态码输入错误或已过期，请重新输入");
				return;
			}
			reg = "[\\s\\S]*动态码.*重新输入[\\s\\S]*";
			if(Pattern.matches(reg, str)){
				result.setRegSuccess(false);
				result.setMessage("动态码输入错误或已过期，请重新输入");
				return;
			}
			reg = "[\\s\\S]*手机号.*已注册[\\s\\S]*";
			if(Pattern.matches(reg, str)){
				result.setRegSuccess(false);
				result.setMessage("此手机号码已注册，请重新输入");
				return;
			}
			// All whitespace is removed, including inner spaces, before the text is used as the
			// message; for example " a b\n" becomes "ab".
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
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Closing the span clears spanFlag, so text after the span but before the next start tag
		// is not read as an error.
		if ("span".equalsIgnoreCase(localName) || "span".equalsIgnoreCase(qName)) {
			spanFlag = false;
		}
	}

	@Override
	public Object getParseResult() {
		// fillMsg is only called when registration failed with a non-blank message.
		if(!result.isRegSuccess() && StringUtil.isNotBlank(result.getMessage())){
			ActionResponseCatcher.fillMsg(result, "注册失败", html, getClass().getSimpleName());
		}
		// This runs in every case, so callers read the outcome from regSuccess rather than
		// success.
		result.setSuccess(true);
		return  result;
	}
}
