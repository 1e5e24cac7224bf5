/*
 * Collects the encryption inputs that a page provides inside script text. startElement marks
 * script elements and stores vc_key_seed from the input with that id. characters appends the
 * script chunks for UPOP.sk, UPOP.modulus and UPOP.exponent to sb until the exponent statement
 * ends. getParseResult cuts the quoted exponent and modulus values and the bracketed sk list out
 * of sb. It rejects the result when the sk list has fewer than 100 entries.
 */
package me.andpay.creditInvest.impl.report.apply.crv.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.report.apply.crv.CRInitUnionPayResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CREncryptElementsHtmlParserHandler extends DefaultHtmlParserHandler {

	private boolean isFinish = false;
	private boolean scriptFlag = false;
	private CRInitUnionPayResult result = new CRInitUnionPayResult();
	private boolean skFlag = false;
	private boolean modulusFlag = false;
	private boolean exponentFlag = false;
	/**
	 * Holds the collected script chunks in arrival order; getParseResult reads it once at the end.
	 */
	StringBuffer sb = new StringBuffer();
	public CREncryptElementsHtmlParserHandler(String html){
		super(html);
	}
	  
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		if(isFinish){
			return;
		}
		if("script".equalsIgnoreCase(localName) || "script".equalsIgnoreCase(qName)){
			scriptFlag = true;
		}
		else if("input".equalsIgnoreCase(localName) || "input".equalsIgnoreCase(qName)){
			scriptFlag = false;
			if("vc_key_seed".equals(attributes.getValue("id"))){
				result.setVcKeySeed(attributes.getValue("value"));
			}
		}
		else{
			scriptFlag = false;
		}
	}
	
	/**
	 * Collects the script text holding UPOP.sk, UPOP.modulus and UPOP.exponent
	 * until the exponent statement is terminated.
	 */
	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		if (isFinish) {
			return;
		}
		if (scriptFlag) {
			String str = new String(ch, start, length);
			String regex = "[\\s\\S]*UPOP.sk[\\s\\S]*";
			// The sk name is tested first, so a chunk that holds all three names is appended once
			// as the sk chunk. The early success here can be revoked in getParseResult.
			if(Pattern.matches(regex, str)){
				skFlag = true;
				result.setSuccess(true);
				sb.append(str);
				return;
			}
			regex = "[\\s\\S]*UPOP.mo[dulus]*[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				modulusFlag = true;
				skFlag = false;
				sb.append(str);
				return;
			}
			regex = "[\\s\\S]*UPOP.exponent*[\\s\\S]*";
			if(Pattern.matches(regex, str)){
				exponentFlag = true;
				modulusFlag = false;
				sb.append(str);
				return;
			}
			// Chunks that name nothing are appended while the current phase flag is on.
			if (skFlag) {
				sb.append(str);
				return;
			}
			
			if(modulusFlag){
				sb.append(str);
				return;
			}
			
			if (exponentFlag) {
				sb.append(str);
				regex = "[\\s\\S]*UPOP.exponent[\\s\\S]*;[\\s\\S]*";
				if(Pattern.matches(regex, str)){
					isFinish = true;
					return;
				}
				// The lookahead excludes chunks that contain UPOP.exponent, so any other chunk
				// holding ';' ends collection.
				regex = "(?!([\\s\\S]*UPOP.exponent[\\s\\S]*))[\\s\\S]*;[\\s\\S]*";
				if(Pattern.matches(regex, str)){
					isFinish = true;
					return;
				}
			}
		}
	}

	@Override
	public Object getParseResult() {
		String exponentStr=null;
		String modulusStr=null;
		String skStr=null;
		String sbStr = sb.toString();
		if(sbStr.contains("UPOP.exponent")){
			// Takes the text after the first UPOP.exponent and keeps what lies between the first
			// two double quotes; for example ' = "10001";' splits into ' = ', '10001', ';', giving
			// "10001".
			exponentStr=sbStr.split("UPOP.exponent")[1];
			exponentStr = exponentStr.split("\"")[1];
			result.setExponent(exponentStr);
			modulusStr=sbStr.split("UPOP.modulus")[1];
			modulusStr = modulusStr.split("\"")[1];
			result.setModulus(modulusStr);
			skStr = sbStr.split("UPOP.sk")[1];
			// Keeps what lies between the first '[' and the next ']', drops whitespace and splits
			// on commas; for example "[1, 2,\n3]" gives "1", "2", "3".
			skStr = skStr.split("\\[")[1];
			skStr = skStr.split("]")[0];
			skStr = skStr.replaceAll("[\\s]", "");
			String[] skArray=skStr.split(",");
			result.setSk(skArray);
		}
		// No sk list, or one with 99 entries or fewer, marks the result as failed.
		if(result.getSk()==null || result.getSk().length < 100){
			result.setSuccess(false);
			ActionResponseCatcher.fillMsg(result, "银行卡验证错误，请重试", html, getClass().getSimpleName());
		}
		return result;
	}


}
