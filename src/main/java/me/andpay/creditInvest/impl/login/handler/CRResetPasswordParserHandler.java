/*
 * Parses the HTML returned after submitting a password reset, using SAX callbacks, into one
 * CRResetPasswordResult. A label start tag sets lableFlag, a span with id "_error_field_" sets
 * spanFlag, and any other start tag clears both. Label text containing 选择验证方式 marks success, while
 * non-empty text in the error span marks failure with that text. Either outcome sets isFinish so
 * later input is ignored. getParseResult passes the result through ActionResponseCatcher.fillMsg
 * before returning it.
 */
package me.andpay.creditInvest.impl.login.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.login.CRResetPasswordResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * 重置密码提交Handler
 * 选择验证方式： 成功
 *
 */
public class CRResetPasswordParserHandler extends DefaultHtmlParserHandler{
	
	private boolean isFinish = false; //是否完成的标识
	/**
	 * endElement does not clear this flag, so text after a label closes still counts until the
	 * next start tag.
	 */
	private boolean lableFlag = false;
	private boolean spanFlag = false;
	
	private CRResetPasswordResult result = new CRResetPasswordResult();
	
	public CRResetPasswordParserHandler(String html){
		super(html);
	}
	
	/*
	 * 处理开始标签
	 * (non-Javadoc)
	 * @see org.xml.sax.helpers.DefaultHandler#startElement(java.lang.String, java.lang.String, java.lang.String, org.xml.sax.Attributes)
	 */
	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		
		//已处理完时，直接返回
		if(isFinish){
			return;
		}
		
		if("label".equalsIgnoreCase(qName) || "label".equalsIgnoreCase(localName)){// 标签必须是指定标签
			lableFlag = true; // 打开处理开始
			spanFlag = false;
		}
		else if("span".equalsIgnoreCase(qName) || "span".equalsIgnoreCase(localName)){
			// Only this id sets the span flag here. Spans with id "_@MSG@_" are not read by this
			// handler.
			if("_error_field_".equals(attributes.getValue("id"))){ // 属性id为"_error_field_"
				spanFlag = true; // 打开处理开始
			}
			else{
				spanFlag = false;
			}
			lableFlag = false;
		}
		else{
			spanFlag = false;
			lableFlag = false;
		}
		
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		
		//已处理完时，直接返回
		if(isFinish){
			return;
		}
		
		/*
		 * 处理label和span字段的值
		 */
		// 开始处理
		if (lableFlag){
			// The phrase may appear anywhere in this text, even across line breaks, because both
			// sides of the pattern are [\s\S]*.
			String title = new String(ch, start, length);
			if(Pattern.matches("[\\s\\S]*选择验证方式[\\s\\S]*", title)){
				result.setSuccess(true);	
				result.setMessage("重置密码提交成功");
				isFinish = true;
			}
		}
		else if(spanFlag){
			String content = new String(ch, start, length);
			//去除回车
			content = content.replaceAll("\\s", "");
			// Removing whitespace turns "\n 验证 码错误 " into "验证码错误". Text that was only whitespace
			// becomes empty and is skipped.
			if(StringUtil.isNotBlank(content)){//判断是否是空
				result.setSuccess(false);
				result.setMessage(content);
				isFinish = true;
			}
		}
	}
	
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		// Only span end tags clear a flag, and this happens even after isFinish is set.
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
		ActionResponseCatcher.fillMsg(result, "重置密码提交失败", html, this.getClass().getSimpleName());
		// Returned only after ActionResponseCatcher.fillMsg has been given the result, a fallback
		// failure text, the raw html and this class's simple name.
		return result;
	}
	
}
