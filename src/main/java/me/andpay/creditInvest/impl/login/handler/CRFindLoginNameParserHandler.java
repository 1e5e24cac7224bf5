/*
 * Parses the HTML returned for a forgotten-login-name request through SAX callbacks into one
 * CRFindLoginNameResult. Each start tag chooses which text is read: any font element sets
 * frontFlag, and a span with id "_error_field_" or "_@MSG@_" sets spanFlag. Every other start tag
 * clears both flags. characters marks success when font text says the login name was sent by SMS,
 * and marks failure on a captcha error or on any other non-empty span text. Each outcome sets
 * isFinish so later elements are skipped, and getParseResult passes the result through
 * ActionResponseCatcher.fillMsg.
 */
package me.andpay.creditInvest.impl.login.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.login.CRFindLoginNameResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRFindLoginNameParserHandler extends DefaultHtmlParserHandler{
	
	private boolean isFinish = false; //是否完成的标识
	/**
	 * endElement never clears this flag, unlike spanFlag, so it stays set until the next start
	 * tag.
	 */
	private boolean frontFlag = false;
	private boolean spanFlag = false;
	
	private CRFindLoginNameResult result = new CRFindLoginNameResult();
	
	public CRFindLoginNameParserHandler(String html){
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
		
		//处理font前置字段
		if("font".equalsIgnoreCase(qName) || "font".equalsIgnoreCase(localName)){// 标签必须是指定标签
			frontFlag = true;
			spanFlag = false;
		}
		//span
		else if("span".equalsIgnoreCase(qName) || "span".equalsIgnoreCase(localName)){// 标签必须是指定标签
			if("_error_field_".equals(attributes.getValue("id"))
					|| "_@MSG@_".equals(attributes.getValue("id"))){ //属性id为"_error_field_"或"_@MSG@_"		
				spanFlag = true;
				frontFlag = false;
				return;
			}
			spanFlag = false;
			frontFlag = false;
		}
		else{
			spanFlag = false;
			frontFlag = false;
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
		 * 处理font字段
		 */
		if(frontFlag){
			// Font text such as "登录名已短信发送至预留手机号码" matches. '.' stops at line breaks, so both
			// phrases must share a line. Font text that does not match leaves isFinish false and
			// parsing continues.
			String content = new String(ch, start, length);
			if(Pattern.matches( "[\\s\\S]*登录名已短信发送.*手机号码[\\s\\S]*", content)){
				result.setSuccess(true);
				result.setMessage("您的登录名已短信发送至平台预留的手机号码，请查收。");	
				isFinish = true;
				return;
			}			
		}
		
		/*
		 * 处理span字段
		 */
		else if(spanFlag){
			// The two flags are never set together and the font branch is tested first, so span
			// text is examined only while no font is active.
			String content = new String(ch, start, length);
			//处理验证码输入错误
			if(Pattern.matches("[\\s\\S]*验证码.*错误[\\s\\S]*", content)){
				result.setSuccess(false);
				result.setMessage("验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}	
			//处理返回错误消息
			else{
				//去除回车
				content = content.replaceAll("\\s", "");
				// Stripping all whitespace first means text such as a line break plus indentation
				// becomes empty and is skipped. Any other text becomes the failure message.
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
		if("span".equalsIgnoreCase(qName) || "span".equalsIgnoreCase(localName)){
			// Only span end tags clear a flag here. Text after a closing font still counts as font
			// text until another start tag arrives.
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
		ActionResponseCatcher.fillMsg(result, "查询用户名失败", html, this.getClass().getSimpleName());
		// Returned only after ActionResponseCatcher.fillMsg has been given the result, a fallback
		// failure text, the raw html and this class's simple name.
		return result;
	}
	
}
