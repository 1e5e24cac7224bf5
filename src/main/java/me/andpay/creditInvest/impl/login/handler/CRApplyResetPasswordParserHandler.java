/*
 * Reads the HTML returned for a password-reset application through SAX callbacks and records the
 * outcome in one CRApplyResetPasswordResult. startElement sets spanFlag only for a span with id
 * "_error_field_" or "_@MSG@_", or with class "user_text span-14 span-grey". characters then sorts
 * that span's text, and a span end tag clears the flag again. A captcha error or any other
 * non-empty message sets isFinish, after which startElement and characters ignore the rest of the
 * page. getParseResult hands the result to ActionResponseCatcher.fillMsg before returning it.
 */
package me.andpay.creditInvest.impl.login.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.login.CRApplyResetPasswordResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 找回密码申请Handler
 * 
 *
 */
public class CRApplyResetPasswordParserHandler extends DefaultHtmlParserHandler{
	
	private boolean isFinish = false; //是否完成的标识
	/**
	 * Any other start tag clears this, including one nested inside the span. A span end tag clears
	 * it too, so text after a child element inside the span is not read.
	 */
	private boolean spanFlag = false;
	
	private CRApplyResetPasswordResult result = new CRApplyResetPasswordResult();
	
	public CRApplyResetPasswordParserHandler(String html){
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
		
		if("span".equalsIgnoreCase(qName) || "span".equalsIgnoreCase(localName)){// 标签必须是指定标签
			if("_error_field_".equals(attributes.getValue("id"))
					|| "_@MSG@_".equals(attributes.getValue("id"))
					|| "user_text span-14 span-grey".equals(attributes.getValue("class"))){ //属性id为"_error_field_"或"_@MSG@_"，或class为"user_text span-14 span-grey"
				spanFlag = true;
				return;
			}
		}
		spanFlag = false;
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		
		//已处理完时，直接返回
		if(isFinish){
			return;
		}
		
		/*
		 * 处理span字段的值
		 */
		if(spanFlag){
			// '.' in the pattern does not cross line breaks, so 验证码 and 错误 must be on the same
			// line for this captcha branch to be taken.
			String content = new String(ch, start, length);
			//处理验证码输入错误
			if(Pattern.matches("[\\s\\S]*验证码.*错误[\\s\\S]*", content)){
				result.setSuccess(false);
				result.setMessage("验证码输入错误,请重新输入");
				isFinish = true;
				return;
			}	
			//处理短信验证，展示预留手机号
			else if(content.startsWith("1") && content.contains("***")){
				// Text that starts with "1" and contains "***" is kept as the phone number without
				// setting isFinish, so a later error span can still decide the result.
				result.setPhoneNumber(content);		
			}
			//处理返回错误消息
			else{
				//去除回车
				content = content.replaceAll("\\s", "");
				// Removing all whitespace turns "\n  登录名 不存在 " into "登录名不存在". Text made only of
				// line breaks and indentation becomes empty before the StringUtil.isNotBlank
				// check.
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
		super.endElement(uri, localName, qName);
		// Closing any span stops text capture. This method has no isFinish check, so it also runs
		// after parsing has finished.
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
		ActionResponseCatcher.fillMsg(result, "申请重置密码失败", html, this.getClass().getSimpleName());
		// Returned only after ActionResponseCatcher.fillMsg has been given the result, a fallback
		// failure text, the raw html and this class's simple name.
		return result;
	}
	
}
