/*
 * Scans a user status page through SAX callbacks and sets flags on one CRLoginResult. The flags
 * record whether question verification appears, whether quick apply is open, and whether a credit
 * report has been applied for or generated. Label text decides what the font element after it
 * means, and reportStateFlag carries the credit-report label over to the next font. Parsing stops
 * when font text mentions 手机号码 or 手机动态码, and getParseResult always marks the result successful.
 */
package me.andpay.creditInvest.impl.login.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.login.CRLoginResult;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 解析用户状态：问题验证、快捷申请、信用报告申请状态
 */
public class CRUserStateHtmlParserHandler extends DefaultHtmlParserHandler
{

	private boolean isFinish = false;
	
	private boolean labelFlag = false;
	private boolean fontFlag = false;
	
	/**
	 * Set by label text containing 个人信用报告. A font start tag keeps it, but a later label or any
	 * other start tag clears it, so only the font right after that label is read as report state.
	 */
	private boolean reportStateFlag = false;
	private CRLoginResult result = new CRLoginResult();
	
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		if(isFinish) return;
		
		if("label".equalsIgnoreCase(localName) || "label".equalsIgnoreCase(qName)){
			labelFlag = true;
			fontFlag = false;
			reportStateFlag = false;
		}
		else if("font".equalsIgnoreCase(localName) || "font".equalsIgnoreCase(qName)){
			// reportStateFlag is not reset here, which lets the report label's state reach this
			// font's text.
			fontFlag = true;
			labelFlag = false;
		}
		else{
			fontFlag = false;
			labelFlag = false;
			reportStateFlag = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException
	{
		if(isFinish) return;
		
		if(labelFlag){
			String content = new String(ch, start, length);
			if(Pattern.matches("[\\s\\S]*问题.*验证[\\s\\S]*", content)){
				result.setIsQuestionVerify(true);
				return;
			}
			if(Pattern.matches("[\\s\\S]*个人信用报告[\\s\\S]*", content)){
				reportStateFlag = true;
				return;
			}
		}
		else if(fontFlag){
			String content = new String(ch, start, length);
			if(Pattern.matches("[\\s\\S]*手机号码[\\s\\S]*", content) || Pattern.matches("[\\s\\S]*手机动态码[\\s\\S]*", content)){
				result.setIsOpenQuickApply(true);
				// isFinish stops later elements, but this same text still goes through the report
				// checks below.
				isFinish = true;
			}
			// 信用报告标签后的font内容为报告状态
			if(reportStateFlag){
				// 处理中 only marks the report as applied for, while 已生成 or 成功 mark it both applied
				// for and generated.
				if(Pattern.matches("[\\s\\S]*已生成[\\s\\S]*", content) 
						|| Pattern.matches("[\\s\\S]*处理中[\\s\\S]*", content)
						|| Pattern.matches("[\\s\\S]*成功[\\s\\S]*", content)){
					result.setAlreadyApplyReport(true);
				}
				if(Pattern.matches("[\\s\\S]*已生成[\\s\\S]*", content) 
						|| Pattern.matches("[\\s\\S]*成功[\\s\\S]*", content)){
					result.setAlreadyHasReport(true);
				}
			}
		}
	}
	
	@Override  
	public Object getParseResult() {
		// Success is set on every call, whatever flags were found.
		result.setSuccess(true);
		return result;
	}
}
