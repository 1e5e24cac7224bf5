/*
 * Collects eight hidden form inputs from an HTML page fed through SAX startElement callbacks into
 * a map keyed by lower-case id. Inputs are matched case-insensitively by their id attribute, not
 * their name. Inputs with any other id are ignored, and getParseResult returns the map itself.
 */
package me.andpay.creditInvest.impl.report.apply.crv.handler;

import java.util.HashMap;

import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRJumpToUnionPayHtmlParserHandler extends DefaultHtmlParserHandler {

	private boolean isFinish = false;
	
	private HashMap<String,String> result = new HashMap<String,String>();;

	public CRJumpToUnionPayHtmlParserHandler(){
		super();
	}
	
	@Override
	public void startElement(String url, String localName, String qname, Attributes attributes) throws SAXException {
		if(isFinish){
			return;
		}

		if("input".equalsIgnoreCase(localName) || "input".equalsIgnoreCase(qname)){
			String name = attributes.getValue("id");
			if("certorgcode".equalsIgnoreCase(name)){
				this.result.put("certorgcode", attributes.getValue("value") );
			}else if("charset".equalsIgnoreCase(name)){
				this.result.put("charset", attributes.getValue("value") );
			}else if("encrypmessage".equalsIgnoreCase(name)){
				this.result.put("encrypmessage", attributes.getValue("value") );
			}else if("encrypmethod".equalsIgnoreCase(name)){
				this.result.put("encrypmethod", attributes.getValue("value") );
			}else if("receiveorgcode".equalsIgnoreCase(name)){
				this.result.put("receiveorgcode", attributes.getValue("value") );
			}else if("signmessage".equalsIgnoreCase(name)){
				this.result.put("signmessage", attributes.getValue("value") );
				// 8 is the number of ids handled, so parsing stops early only when signmessage is
				// the last of them to appear. Otherwise the whole page is read and the map ends up
				// the same.
				if(this.result.size() == 8){
					this.isFinish = true;
				}
			}else if("signmethod".equalsIgnoreCase(name)){
				this.result.put("signmethod", attributes.getValue("value") );
			}else if("version".equalsIgnoreCase(name)){
				this.result.put("version", attributes.getValue("value") );
			}
		}

	}

	@Override
	public Object getParseResult() {
		return this.result;
	}
}
