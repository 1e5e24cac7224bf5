/*
 * Scans HTML for the first input element whose name or id is the Struts token name and keeps its
 * value attribute, ignoring later elements. The result is null if no such input appears.
 */
package me.andpay.creditInvest.impl.common;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRCommonTokenHandler extends DefaultHtmlParserHandler {
	
	private String token;
	
	private boolean isFinish = false;

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if (isFinish) {
			return;
		}
		
		// Both names are checked because a parser may fill either one.
		if (("input".equals(localName) || "input".equals(qName))) {
			String nameAttr = attributes.getValue("name");
			String idAttr = attributes.getValue("id");
			if ((nameAttr != null && nameAttr.equals("org.apache.struts.taglib.html.TOKEN")) ||
					(idAttr != null && idAttr.equals("org.apache.struts.taglib.html.TOKEN"))) {
				token = attributes.getValue("value");
				isFinish = true;
			}
		}
	}
	
	@Override
	public Object getParseResult() {
		return token;
	}
}
