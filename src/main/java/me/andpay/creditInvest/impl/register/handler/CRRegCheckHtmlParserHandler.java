/*
 * Reads the page returned by a registration check, one SAX callback at a time, to decide whether a
 * person can register. startElement records which kind of element was opened last: a label, or a
 * span whose id is "_error_field_". It also keeps the Struts token from a matching input.
 * characters then tests the text under that element against fixed phrases and stops at the first
 * match. getParseResult hands the result, a fallback message, the raw html and the class name to
 * ActionResponseCatcher.fillMsg before returning it.
 */
package me.andpay.creditInvest.impl.register.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.register.CRRegCheckRealUserResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 检验用户是否注册
 */
public class CRRegCheckHtmlParserHandler extends DefaultHtmlParserHandler {

	/**
	 * Set by the first decisive text match; after that both callbacks return at once, so the first
	 * match wins.
	 */
	private boolean isFinish = false;
	private boolean labelFlag = false;
	private boolean spanFlag = false;
	private CRRegCheckRealUserResult result = new CRRegCheckRealUserResult();

	public CRRegCheckHtmlParserHandler(String html) {
		super(html);
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (isFinish) {
			return;
		}
		// Each start tag resets both flags, so only text that comes after a label or error span
		// and before the next start tag is examined.
		if ("span".equalsIgnoreCase(qName) || "span".equalsIgnoreCase(localName)) {
			if("_error_field_".equals(attributes.getValue("id"))){
				spanFlag = true;
			}
			else{
				spanFlag = false;
			}
			labelFlag = false;
		} 
		else if ("label".equalsIgnoreCase(qName) || "label".equalsIgnoreCase(localName)) {
			labelFlag = true;
			spanFlag = false;
		}
		else if ("input".equalsIgnoreCase(qName) || "input".equalsIgnoreCase(localName)) {
			labelFlag = false;
			spanFlag = false;
			// The token is taken from an input whose name or id matches; a later matching input
			// replaces an earlier value.
			if("org.apache.struts.taglib.html.TOKEN".equals(attributes.getValue("name")) || "org.apache.struts.taglib.html.TOKEN".equals(attributes.getValue("id"))){
				result.setToken(attributes.getValue("value"));
			}
		}
		else {
			labelFlag = false;
			spanFlag = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if (isFinish) {
			return;
		}

		if (labelFlag) {
			String str = new String(ch, start, length);
			// Pattern.matches must match the whole text, so the leading and trailing [\s\S]* turn
			// it into a contains test that also spans line breaks.
			String regex = "[\\s\\S]*登录名[\\s\\S]*";
			if (Pattern.matches(regex, str)) {
				result.setSuccess(true);
				isFinish = true;
			}
		} else if (spanFlag) {
			String str = new String(ch, start, length);
			// The middle .* does not cross line breaks, so 未收录 and 个人信息 must appear on the same
			// line.
			String reg = "[\\s\\S]*未收录.*个人信息[\\s\\S]*";
			if (Pattern.matches(reg, str)) {
				result.setSuccess(false);
				result.setMessage("目前系统尚未收录您的个人信息，无法进行注册，请先检查姓名和身份证号是否输入有误");
				isFinish = true;
				return;
			}
			reg = "[\\s\\S]*验证码.*错误[\\s\\S]*";
			if (Pattern.matches(reg, str)) {
				result.setSuccess(false);
				result.setMessage("图片验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}

			reg = "[\\s\\S]*验证码.*重新输入[\\s\\S]*";
			if (Pattern.matches(reg, str)) {
				result.setSuccess(false);
				result.setMessage("图片验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}

			reg = "[\\s\\S]*已注册[\\s\\S]*";
			if (Pattern.matches(reg, str)) {
				result.setSuccess(false);
				result.setMessage("您已注册过用户，请返回首页直接登录");
				isFinish = true;
				return;
			}

		}
	}

	@Override
	public Object getParseResult() {
		ActionResponseCatcher.fillMsg(result,"注册未通过，请联系客服",html,getClass().getSimpleName());
		return result;
	}

}
