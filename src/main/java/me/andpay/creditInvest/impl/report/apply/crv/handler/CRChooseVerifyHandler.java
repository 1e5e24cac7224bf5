/*
 * Checks whether a verification page offers bank-card verification. A label containing 选择验证方式
 * turns on selectorFlag, which then stays on. Any later label whose text is only 银行卡验证, with
 * optional surrounding whitespace, means success. Non-blank text inside the "_error_field_" span
 * means failure, and that text is kept as the message. getParseResult passes the result through
 * ActionResponseCatcher.fillMsg with a fallback message.
 */
package me.andpay.creditInvest.impl.report.apply.crv.handler;

import java.util.regex.Pattern;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRChooseVerifyHandler extends DefaultHtmlParserHandler {

	private boolean isFinish;
	private boolean labelFlag;
	private boolean errFlag;
	private ActionResponse result = new ActionResponse();
	private boolean selectorFlag;
	public CRChooseVerifyHandler(String html){
		super(html);
	}
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(isFinish){
			return;
		}
		// labelFlag resets on every start tag; errFlag is cleared when an element ends, so only
		// text inside the error span is taken as the error.
		labelFlag = false;
		// Tag names are compared case-sensitively here, so LABEL or SPAN would not match.
		if ("label".equals(localName) || "label".equals(qName)) {
			labelFlag = true;
		}else if(("span".equals(localName) || "span".equals(qName))
				&& "_error_field_".equals(attributes.getValue("id"))){
			errFlag = true;
		}
	}
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		errFlag = false;
	}
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(isFinish){
			return;
		}
		String str = new String(ch, start, length);
		// This runs before selectorFlag is set below, so the text that turns on the selector
		// cannot itself count as the bank-card option.
		if(labelFlag && selectorFlag){
			// The whole text must match, so a label like "银行卡验证 (推荐)" is rejected.
			String regex = "[\\s]*银行卡验证[\\s]*";
			if(Pattern.matches(regex, str)){
				result.setSuccess(true);
				isFinish = true;
			}
		}
		if(labelFlag && str.contains("选择验证方式")){
			selectorFlag = true;
		}
		if (errFlag && str.trim().length() > 0) {
			// The raw text is used as is; whitespace-only text is ignored.
			result.setSuccess(false);
			result.setMessage(str);
			isFinish = true;
		}
	}
	@Override
	public Object getParseResult() {
		ActionResponseCatcher.fillMsg(result,"您的账号暂不支持银行卡验证，请登录官网重试",html,getClass().getSimpleName());
		return result;
	}

}
