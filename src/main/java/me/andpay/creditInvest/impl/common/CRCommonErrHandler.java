/*
 * SAX handler that returns the text of the first element matching a dictionary entry. startElement
 * sets errFlag on a match. The next characters call takes that text, swaps it for a translation
 * with the same exact key, and sets isFinish so all later callbacks are ignored. The result is
 * null when nothing matched.
 */
package me.andpay.creditInvest.impl.common;

import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRCommonErrHandler extends DefaultHtmlParserHandler {
	
	private static final String TAG_SPLIT = "\\.";
	
	private boolean isFinish = false;
	
	private boolean errFlag = false;
	
	private String message;
	
	private Map<String, String> errTagMap;
	
	private Map<String, String> errTranslatorMap;
	
	public CRCommonErrHandler(Map<String, String> errTagMap, Map<String, String> errTranslatorMap) {
		this.errTagMap = errTagMap;
		this.errTranslatorMap = errTranslatorMap;
		// With no dictionary the handler starts finished and yields null.
		if (null == errTagMap || errTagMap.isEmpty()) {
			isFinish = true;
		}
	}
	
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(isFinish) {
			return ;
		}
		/*
		 *  1. 只根据元素名和单个属性匹配元素, 暂不支持多个属性同时匹配
		 *  2. 暂不支持只匹配元素名
		 *  3. 暂不支持标签层次信息, 只能简单通过元素属性匹配
		 */
		for (String tagInfo : this.errTagMap.keySet()) {
			if (this.isMatch(tagInfo, localName, qName, attributes)) {
				errFlag = true;
				break;
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if(isFinish) {
			return ;
		}
		if (errFlag) {
			// Only this one chunk is kept; SAX may split text over several calls, or deliver
			// whitespace first.
			message = new String(ch, start, length);
			if (null != errTranslatorMap && !errTranslatorMap.isEmpty() 
					&& errTranslatorMap.containsKey(message)) {
				message = errTranslatorMap.get(message);
			}
			isFinish = true;
		}
	}
	
	@Override
	public Object getParseResult() {
		return message;
	}
	
	private boolean isMatch(String tagInfo, String localName, String qname, 
			Attributes attributes) {
		// "span.class.err.msg" splits into four parts: tag "span", attribute "class", and the
		// value taken from index 4+5+2=11, which is "err.msg".
		String[] tagInfoArray = tagInfo.split(TAG_SPLIT);
		// Entries with fewer than three parts never match.
		if (tagInfoArray.length < 3) {
			return false;
		}
		String tag = tagInfoArray[0]; 	//元素名
		String attr = tagInfoArray[1]; 	//属性名
		String attrValue = tagInfoArray[2]; //属性名的值
		if (tagInfoArray.length > 3) {
			//属性值本身含有".", 取两个分隔符之后的全部内容
			attrValue = tagInfo.substring(tag.length() + attr.length() + 2);
		}
		
		if ((localName.equals(tag) || qname.equals(tag)) 
				&& attrValue.equals(attributes.getValue(attr))) {
			return true;
		}
		return false;
	}
}
