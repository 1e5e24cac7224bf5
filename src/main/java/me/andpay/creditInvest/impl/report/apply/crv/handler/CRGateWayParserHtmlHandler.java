/*
 * Collects the values of 21 hidden form inputs from an HTML page into a map. The page arrives
 * through SAX-style startElement callbacks. Inputs are matched on their name attribute, ignoring
 * case, and each value is stored under the spelling written in the code, so "MERID" and "merId"
 * land on the same key. Once every listed field is present, the rest of the page is ignored, and
 * getParseResult hands back the map itself.
 */
package me.andpay.creditInvest.impl.report.apply.crv.handler;

import java.util.HashMap;

import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRGateWayParserHtmlHandler extends DefaultHtmlParserHandler {

	/**
	 * Set only when the version input arrives while all 21 keys are already stored; after that,
	 * startElement returns immediately.
	 */
	private boolean isFinish = false;
	
	private HashMap<String,String> result = new HashMap<String,String>();;

	public CRGateWayParserHtmlHandler(){
		super();
	}
	
	@Override
	public void startElement(String url, String localName, String qname, Attributes attributes) throws SAXException {
		if(isFinish){
			return;
		}

		// Both localName and qname are checked because, depending on how the parser handles
		// namespaces, either one may be empty.
		if("input".equalsIgnoreCase(localName) || "input".equalsIgnoreCase(qname)){
			String name = attributes.getValue("name");
			// If the value attribute is absent, null is stored. A repeated name overwrites the
			// earlier value without changing the map size.
			if("accessType".equalsIgnoreCase(name)){
				this.result.put("accessType", attributes.getValue("value") );
			}else if("backUrl".equalsIgnoreCase(name)){
				this.result.put("backUrl", attributes.getValue("value") );
			}else if("bizType".equalsIgnoreCase(name)){
				this.result.put("bizType", attributes.getValue("value") );
			}else if("certId".equalsIgnoreCase(name)){
				this.result.put("certId", attributes.getValue("value") );
			}else if("channelType".equalsIgnoreCase(name)){
				this.result.put("channelType", attributes.getValue("value") );
			}else if("customerIp".equalsIgnoreCase(name)){
				this.result.put("customerIp", attributes.getValue("value") );
			}else if("encoding".equalsIgnoreCase(name)){
				this.result.put("encoding", attributes.getValue("value") );
			}else if("frontUrl".equalsIgnoreCase(name)){
				this.result.put("frontUrl", attributes.getValue("value") );
			}else if("internal.logId".equalsIgnoreCase(name)){
				this.result.put("internal.logId", attributes.getValue("value") );
			}else if("internal.merReferer".equalsIgnoreCase(name)){
				this.result.put("internal.merReferer", attributes.getValue("value") );
			}else if("internal.origReqInfo".equalsIgnoreCase(name)){
				this.result.put("internal.origReqInfo", attributes.getValue("value") );
			}else if("merId".equalsIgnoreCase(name)){
				this.result.put("merId", attributes.getValue("value") );
			}else if("orderId".equalsIgnoreCase(name)){
				this.result.put("orderId", attributes.getValue("value") );
			}else if("payTimeout".equalsIgnoreCase(name)){
				this.result.put("payTimeout", attributes.getValue("value") );
			}else if("reserved".equalsIgnoreCase(name)){
				this.result.put("reserved", attributes.getValue("value") );
			}else if("signature".equalsIgnoreCase(name)){
				this.result.put("signature", attributes.getValue("value") );
			}else if("signMethod".equalsIgnoreCase(name)){
				this.result.put("signMethod", attributes.getValue("value") );
			}else if("txnSubType".equalsIgnoreCase(name)){
				this.result.put("txnSubType", attributes.getValue("value") );
			}else if("txnTime".equalsIgnoreCase(name)){
				this.result.put("txnTime", attributes.getValue("value") );
			}else if("txnType".equalsIgnoreCase(name)){
				this.result.put("txnType", attributes.getValue("value") );
			}else if("version".equalsIgnoreCase(name)){
				this.result.put("version", attributes.getValue("value") );
				// 21 is the number of names in this chain, so the early stop fires only if version
				// is the last of them to appear. If version comes earlier, parsing runs to the end
				// of the page with the same map.
				if(this.result.size() == 21){
					this.isFinish = true;
				}
			}
		}

	}

	@Override
	public Object getParseResult() {
		return result;
	}
}
