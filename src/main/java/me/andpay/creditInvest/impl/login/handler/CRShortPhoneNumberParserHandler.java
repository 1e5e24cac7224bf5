/*
 * Finds the masked phone number shown in a span with class "user_text span-14 span-grey" and
 * writes it into a CRLoginResult supplied by the caller. getParseResult returns that same object,
 * and parsing stops after the first match.
 */
package me.andpay.creditInvest.impl.login.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.login.CRLoginResult;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析页面中展示的预留手机号(带*号)，写入传入的登录结果
 */
public class CRShortPhoneNumberParserHandler extends DefaultHtmlParserHandler {
	
	/**
	 * Every start tag clears this flag, so only text before the span's first child element is
	 * examined.
	 */
	private boolean flag = false;
	private boolean finish = false;
	private CRLoginResult result;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(finish){
			return;
		}
		flag = false;
		// Unlike the other handlers here, tag names are compared case-sensitively.
		if("span".equals(localName) || "span".equals(qName)){
			if("user_text span-14 span-grey".equals(attributes.getValue("class"))){
				flag = true;
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(finish){
			return;
		}
		
		if(flag){
			String content = new String(ch, start, length);
			// Accepts text such as " 138****1234 " or "13812345678": at least two digits, optional
			// stars between them, and optional surrounding whitespace. The text is stored exactly
			// as matched, whitespace included.
			if(Pattern.matches( "[\\s]*[\\d]+[*]*[\\d]+[\\s]*", content)){
				result.setShortPhoneNum(content);
				finish = true;
			}	
		}
	}

	@Override
	public Object getParseResult() {
		return result;
	}

	public CRShortPhoneNumberParserHandler(CRLoginResult result) {
		super();
		// The no-argument super constructor is used. The caller's result object is filled in
		// place.
		this.result = result;
	}
	
}
