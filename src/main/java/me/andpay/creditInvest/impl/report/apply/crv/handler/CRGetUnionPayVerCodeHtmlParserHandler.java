/*
 * Reads the HTML page returned by a card verification step and fills a CRCheckUnionPayCodeResult:
 * success, a message, an error type, a key seed, and the sk, modulus and exponent values found in
 * page scripts. startElement records the kind of tag opened last in a set of mutually exclusive
 * flags, and characters reads each text chunk according to that flag. endElement only closes the
 * error-list context. Script text is buffered in sb and the names of wrong fields in errMsg; both
 * become result fields only in getParseResult, which must therefore run after parsing.
 */
package me.andpay.creditInvest.impl.report.apply.crv.handler;

import java.util.regex.Pattern;

import me.andpay.credit.api.report.apply.crv.CRCheckUnionPayCodeResult;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.DefaultHtmlParserHandler;
import me.andpay.ti.util.StringUtil;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class CRGetUnionPayVerCodeHtmlParserHandler extends DefaultHtmlParserHandler {
	
	/**
	 * Set by the unsupported-card message or by the end of the exponent script. After that,
	 * startElement and characters do nothing, though endElement still runs.
	 */
	private boolean isFinish = false;
	
	private boolean pFlag = false;
	
	private boolean imgFlag = false;
	
	private boolean titleFlag = false;
	
	private boolean spanFlag = false;
	
	/**
	 * True from the opening of a ul whose class is exactly errorMessage until a closing ul. Span
	 * text is examined only while it is set.
	 */
	private boolean spanErrFlag = false;
	
	/**
	 * Names of the wrongly entered fields, joined with the 、 separator in the order their messages
	 * appear. Two or more entries make getParseResult replace the message with a combined one.
	 */
	private String errMsg = "";
	
	/**
	 * Set when a p text chunk is exactly one of the two error literals. The next p chunk with more
	 * than two non-whitespace characters then becomes the message.
	 */
	private boolean errFlag = false;

	private boolean scriptFlag = false;
	
	private CRCheckUnionPayCodeResult result = new CRCheckUnionPayCodeResult();
	
	private boolean skFlag = false;
	
	private boolean modulusFlag = false;
	
	private boolean exponentFlag = false;

	/**
	 * Script text from the first chunk mentioning UPOP.sk up to the chunk that ends the exponent
	 * statement; it is parsed in getParseResult.
	 */
	StringBuffer sb = new StringBuffer();
	
	public CRGetUnionPayVerCodeHtmlParserHandler(String html){
		super(html);
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes)
			throws SAXException {
		if(isFinish){
			return;
		}
		// Each recognised tag sets its own flag and clears the others, and any other tag clears
		// all of them, so text is read under the most recently opened tag. Closing a tag clears
		// nothing, so text after a closing tag is still read under the last flag.
		if("p".equalsIgnoreCase(localName) || "p".equalsIgnoreCase(qName)){
			pFlag = true;
			imgFlag = false;
			titleFlag = false;
			spanFlag = false;
			scriptFlag = false;
		}else if("input".equalsIgnoreCase(localName) || "input".equalsIgnoreCase(qName)){
			
			pFlag = false;
			imgFlag = false;
			titleFlag = false;
			spanFlag = false;
			scriptFlag = false;
			
			String id = attributes.getValue("id");
			if("vc_key_seed".equals(id)){
				result.setVcKeySeed(attributes.getValue("value"));
			}
		}else if("img".equalsIgnoreCase(localName) || "img".equalsIgnoreCase(qName)){
			pFlag = false;
			imgFlag = true;
			titleFlag = false;
			spanFlag = false;
			scriptFlag = false;
		}else if("title".equalsIgnoreCase(localName) || "title".equalsIgnoreCase(qName)){
			pFlag = false;
			imgFlag = false;
			titleFlag = true;
			spanFlag = false;
			scriptFlag = false;
		}else if("span".equalsIgnoreCase(localName) || "span".equalsIgnoreCase(qName)){
			spanFlag = true;
			imgFlag = false;
			titleFlag = false;
			pFlag = false;
			scriptFlag = false;
		}else if("script".equalsIgnoreCase(localName) || "script".equalsIgnoreCase(qName)){
			scriptFlag = true;
			pFlag = false;
			imgFlag = false;
			titleFlag = false;
			spanFlag = false;
		}else if("ul".equalsIgnoreCase(localName) || "ul".equalsIgnoreCase(qName)){
			scriptFlag = false;
			pFlag = false;
			imgFlag = false;
			titleFlag = false;
			spanFlag = false;
			String clazz = attributes.getValue("class");
			// The class must equal errorMessage exactly; a ul with several classes does not match.
			if("errorMessage".equals(clazz)){
				spanErrFlag = true;
			}
		}else{
			scriptFlag = false;
			pFlag = false;
			imgFlag = false;
			titleFlag = false;
			spanFlag = false;
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		if(isFinish){
			return ;
		}
		if(pFlag){
			String value = new String(ch,start,length);
			if(errFlag&&(value.replaceAll("\\s", "").length()>2)){
				result.setMessage(value.replaceAll("\\s", ""));
				errFlag = false;
				return ;
			}
			// Pattern.matches requires the whole chunk to equal the literal, so surrounding
			// whitespace or extra words prevent a match.
			if(Pattern.matches("错误", value)){
				result.setSuccess(false);
				errFlag = true;
				return ;
			}
			if(Pattern.matches("商户非法", value)){
				result.setSuccess(false);
				errFlag = true;
				return ;
			}
		}else if(imgFlag){
			String value = new String(ch,start,length);
			Pattern pattern = Pattern.compile("[\\s\\S]*正在提交[\\s\\S]*");
			if(pattern.matcher(value).matches()){
				result.setSuccess(true);
				return ;
			}
		}else if(titleFlag){
			String value = new String(ch,start,length);
			// A waiting page also sets authInterval, which later stops getParseResult from
			// extracting the script keys.
			Pattern pattern = Pattern.compile("[\\s\\S]*Please Wait[\\s\\S]*");
			if(pattern.matcher(value).matches()){
				result.setSuccess(true);
				result.setAuthInterval(true);
				return ;
			}
		}else if(spanFlag){
			if(spanErrFlag){
				String value = new String(ch,start,length);
				if(Pattern.matches("[\\s\\S]*短信验证码.*错误[\\s\\S]*", value)){
					// Only the SMS-code error sets errorType 1; getParseResult raises it to 2 when
					// another field error accompanies it.
					result.setErrorType(1);
					result.setSuccess(false);
					result.setMessage("银联验证码输入错误，请重新输入");
					if(errMsg.length() > 0){
						errMsg += "、银联验证码";
					}else{
						errMsg = "银联验证码";
					}
					return ;
				}else if(Pattern.matches("[\\s\\S]*短信验证码.*重试[\\s\\S]*", value)){
					result.setSuccess(false);
					result.setMessage(value.replaceAll("\\s",""));
					if(errMsg.length() > 0){
						errMsg += "、银联验证码";
					}else{
						errMsg = "银联验证码";
					}
					return ;
				}else if(Pattern.matches("[\\s\\S]*姓名.*身份证.*不一致[\\s\\S]*", value)){ 
					result.setSuccess(false);
					result.setMessage("身份信息输入错误，请重新输入");
					if(errMsg.length() > 0){
						errMsg += "、身份信息";
					}else{
						errMsg = "身份信息";
					}
					return ;
				}else if(Pattern.matches("[\\s\\S]*卡背面.*三位数.*无效[\\s\\S]*", value)){ 
					result.setSuccess(false);
					result.setMessage("输入的有效期或卡背面三位数有误，请重新输入");
					if(errMsg.length() > 0){
						errMsg += "、卡背面末三位数";
					}else{
						errMsg ="卡背面末三位数";
					}
					return ;
				}else if(Pattern.matches("[\\s\\S]*密码.*错误[\\s\\S]*", value)
						|| Pattern.matches("[\\s\\S]*密码.*重新输入[\\s\\S]*", value)){
					result.setSuccess(false);
					result.setMessage("输入的密码有误，请重新输入");
					if(errMsg.length() > 0){
						errMsg += "、密码";
					}else{
						errMsg = "密码";
					}
					return ;
				}else if(Pattern.matches("[\\s\\S]*证件号码无效[\\s\\S]*", value)){
					result.setSuccess(false);
					result.setMessage("身份证号输入有误");
					if(errMsg.length() > 0){
						errMsg += "、身份证号码";
					}else{
						errMsg ="身份证号码";
					}
					return ;
				}else if(Pattern.matches("[\\s\\S]*请先发送银行短信[\\s\\S]*", value)){
					result.setSuccess(false);
					result.setMessage("不支持的银行卡，请更换其他银行卡");
					// This message ends parsing at once and is not added to errMsg. It stays the
					// final message unless two fields were already recorded before it.
					isFinish = true;
					return ;
				}else{
					// Any other non-blank span text becomes the message with all whitespace
					// removed, and is also added to errMsg as a field name.
					String message = value.replaceAll("\\s","");
					if(StringUtil.isNotBlank(message)){
						result.setSuccess(false);
						result.setMessage(message);
						if(errMsg.length() > 0){
							errMsg += "、" + message;
						}else{
							errMsg = message;
						}
						return ;
					}
				}
			}
		}else if(scriptFlag){
			String value = new String(ch,start,length);
			// The markers are checked in the order sk, modulus, exponent, and each one moves the
			// buffering mode forward. A chunk mentioning a marker is appended and switches to that
			// mode; later chunks without a marker are appended while a mode is on.
			if(Pattern.matches("[\\s\\S]*UPOP.sk[\\s\\S]*", value)){
				skFlag = true;
				sb.append(value);
				return ;
			}else if(Pattern.matches("[\\s\\S]*UPOP.mo[dulus]*[\\s\\S]*", value)){
				modulusFlag = true;
				skFlag = false;
				sb.append(value);
				return ;
			}else if(Pattern.matches("[\\s\\S]*UPOP.exponent*[\\s\\S]*", value)){
				exponentFlag = true;
				modulusFlag = false;
				sb.append(value);
				return ;
			}
			if(skFlag){
				sb.append(value);
				return ;
			}
			if(modulusFlag){
				sb.append(value);
				return ;
			}
			// In exponent mode, the first chunk containing a semicolon is taken as the end of that
			// statement and finishes parsing.
			if(exponentFlag){
				sb.append(value);
				if(Pattern.matches("[\\s\\S]*UPOP.exponent[\\s\\S]*;[\\s\\S]*", value)){
					isFinish = true;
					return ;
				}else if(Pattern.matches("(?!([\\s\\S]*UPOP.exponent[\\s\\S]*))[\\s\\S]*;[\\s\\S]*", value)){
					isFinish = true;
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		// Any closing ul clears the error context, not only the one that set it.
		if("ul".equalsIgnoreCase(localName) || "ul".equalsIgnoreCase(qName)){
			spanErrFlag = false;
		}
	}


	@Override
	public Object getParseResult() {
		// A separator means at least two fields were flagged. For example, a password error
		// followed by an invalid ID number gives errMsg 密码、身份证号码, and that text plus the suffix
		// becomes the message.
		if(errMsg.contains("、")){
			if(result.getErrorType() == 1){
				result.setErrorType(2);
			}
			result.setMessage(errMsg+"输入有误");
		}
		if(!result.isAuthInterval()){
			String script = sb.toString();
			// Takes the first double-quoted string after the marker. For UPOP.exponent = "AB12";
			// the quote split gives [" = ", "AB12", ";"], and index 1 is AB12. With no quote after
			// the marker, the [1] index throws ArrayIndexOutOfBoundsException.
			if(script.contains("UPOP.exponent")){
				result.setExponent(script.split("UPOP.exponent")[1].split("\"")[1]);
			}
			if(script.contains("UPOP.modulus")){
				result.setModulus(script.split("UPOP.modulus")[1].split("\"")[1]);
			}
			if(script.contains("UPOP.sk")){
				// sk is the comma-separated list between the first [ and the next ] after the
				// marker, with whitespace removed; UPOP.sk = [1, 2, 3]; becomes {"1","2","3"}.
				result.setSk(script.split("UPOP.sk")[1].split("\\[")[1].split("]")[0].replaceAll("[\\s]", "").split(","));
			}
		}
		// Runs on every path, passing the result, a fallback message, the raw page and this
		// handler's simple class name.
		ActionResponseCatcher.fillMsg(result,"银行卡验证错误，请稍后重试",this.html,this.getClass().getSimpleName());
		return result;
	}
}
