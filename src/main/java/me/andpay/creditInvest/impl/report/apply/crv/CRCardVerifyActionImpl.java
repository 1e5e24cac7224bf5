/*
 * Runs a card-verification flow over HTTP as a chain of page requests. Each step posts to an
 * endpoint and checks the page it gets back with a regex or a parser handler. It then publishes
 * start, success or failed events and hands its result object to the next step, which runs only
 * while that result reports success. startCardVerify opens the page chain chosen by verType and
 * isHighLevel, then turns the jump-page fields into a transNumber and the encryption parameters.
 * getMobileAndPicVerCode fetches a picture captcha and sends an SMS code. checkUnionPayVerCode
 * submits a code, first fetching it from the result page when none was typed. Values that later
 * calls need, such as the token, transNumber, queryId and unionPayCode, travel on
 * CRCardVerifyInfo, CRUserAccountInfo or the result objects. Each step passes CRHttpRequestUtil
 * its own method name as a string, so that string must stay equal to the method name.
 */
package me.andpay.creditInvest.impl.report.apply.crv;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.regex.Pattern;

import me.andpay.cordova.plugin.network.ActionResponse;
import me.andpay.cordova.plugin.network.CDVOkHttpClient;
import me.andpay.credit.api.anno.CRHttpHeader;
import me.andpay.credit.api.anno.CRURLActionName;
import me.andpay.credit.api.anno.CRURLHost;
import me.andpay.credit.api.report.apply.crv.CRCardVerifyAction;
import me.andpay.credit.api.report.apply.crv.CRCardVerifyInfo;
import me.andpay.credit.api.report.apply.crv.CRCheckUnionPayCodeResult;
import me.andpay.credit.api.report.apply.crv.CRInitUnionPayResult;
import me.andpay.credit.api.report.apply.crv.CRMobileAndPicVerCodeResult;
import me.andpay.credit.api.report.apply.crv.CRUserAccountInfo;
import me.andpay.credit.api.util.CRHttpRequestUtil;
import me.andpay.creditInvest.impl.common.ActionResponseCatcher;
import me.andpay.creditInvest.impl.common.CRCommonTokenHandler;
import me.andpay.creditInvest.impl.mgr.CRUserInfoMgr;
import me.andpay.creditInvest.impl.report.apply.crv.handler.CRCheckUnionPayCodeHandler;
import me.andpay.creditInvest.impl.report.apply.crv.handler.CRChooseVerifyHandler;
import me.andpay.creditInvest.impl.report.apply.crv.handler.CREncryptElementsHtmlParserHandler;
import me.andpay.creditInvest.impl.report.apply.crv.handler.CRGateWayParserHtmlHandler;
import me.andpay.creditInvest.impl.report.apply.crv.handler.CRGetUnionPayVerCodeHtmlParserHandler;
import me.andpay.creditInvest.impl.report.apply.crv.handler.CRJumpToUnionPayHtmlParserHandler;
import me.andpay.creditInvest.impl.report.apply.crv.handler.CRUnionPayVerCodeResultHandler;
import me.andpay.creditInvest.impl.util.HTMLUtil;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;

/**
 *  信用报告流程操作.
 */
@CRURLHost(hostName = "https://ipcrs.pbccrc.org.cn/")
public class CRCardVerifyActionImpl implements CRCardVerifyAction {
	
	/**
	 * Runs the opening page chain, then the four card-network steps: jump, gateway verify, auth
	 * and encryption init. Each later step runs only if the earlier ones succeeded. If the jump or
	 * gateway stage fails, success is set to false and a generic retry message is stored. If auth
	 * or encryption init fails, their own result is returned.
	 */
	@Override
	public CRInitUnionPayResult startCardVerify(CRCardVerifyInfo cardVerifyInfo) {
		
		CRInitUnionPayResult result = new CRInitUnionPayResult();
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		
		//如果是重置密码，无需进入安全中心
		if(cardVerifyInfo.getVerType() == 1){//开通快捷查询
			
			// For high level, three quick-search steps run, each one only if the previous
			// succeeded. The last of them also stores the page token on result.
			if(cardVerifyInfo.isHighLevel()){//高安全等级
				result = initSetQuickSearchedPage(client, result);//初始化快捷查询页面
				if(result.isSuccess()){
					result = startSetQuickSearched(client, result);//开始开通快捷查询
				}
				if(result.isSuccess()){
					result = chooseCardVerifySetQuickSearched(client, result);//快捷查询选择银行卡验证
				}
			}else{//低安全等级
				// initSafeLevel's outcome decides whether chooseCardVerify runs, but
				// initChooseVerifyPage runs either way.
				result = initSafeLevel(client, result);//初始化安全中心页面
				// The token from the choose-verify page overwrites result's token even when
				// initSafeLevel failed. It is null when parsing that page threw.
				result.setToken(initChooseVerifyPage(client));
				if(result.isSuccess()){
					result = chooseCardVerify(client, result, cardVerifyInfo);//选择银行卡验证
				}
			}
		}else{//重置密码			
			result = chooseCardVerify(client, result, cardVerifyInfo);//选择银行卡验证
		}
		
		//跳转到银联页面
		if(result.isSuccess()){
			// Returns the parsed fields of the jump page, or null when the parser threw.
			HashMap<String, String> reMap = jumpToUnionPay(client, cardVerifyInfo);
			
			// The jump page must yield exactly 8 fields. A null map, or one with 7 or 9 entries,
			// takes the failed branch below.
			if(reMap != null && reMap.size() == 8){
				
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_jumpToUnionpay_success", null);
				
				//网关验证
				reMap = unionPayGateWayVerify(client, reMap);
				
				if(reMap != null && reMap.size() == 21){
					
					EventPublisherManager.getInstance().publishUserDefinedEvent("ci_gateWay_success", null);
					
					//银联对签名进行验证
					result = unionPayAuth(client, reMap, result);
					
					if(result.isSuccess()){
						//初始化序列化支持客户端加密的几个参数
						result = initEncryptElements(client, result);
					}

				}else{
					EventPublisherManager.getInstance().publishUserDefinedEvent("ci_gateWay_failed", null);
					result.setSuccess(false);
					result.setMessage("银行卡验证错误，请重试");
				}
			}else{
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_jumpToUnionpay_failed", null);
				result.setSuccess(false);
				result.setMessage("银行卡验证错误，请重试");
			}
		}
		
		return result;
	}
	
	
	/**
	 * The picture captcha is fetched first. The SMS step then runs whatever the captcha outcome
	 * was, and its success flag and message overwrite the captcha step's.
	 */
	@Override
	public CRMobileAndPicVerCodeResult getMobileAndPicVerCode(CRUserAccountInfo userAccountInfo) {
		
		CRMobileAndPicVerCodeResult result = new CRMobileAndPicVerCodeResult();
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		
		//获取手机验证码
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getUnionpayMobileVerCode_start", null);
		
		result = getPicVerCode(client,result, userAccountInfo);
		// This is an exact string comparison. A null value, or "TRUE" in any other case, takes the
		// getMobileVerCode branch.
		if("true".equals(userAccountInfo.getVerifyPolicys_smsCode())){
			result = bankSms(client,userAccountInfo,result);
			if(result.isSuccess()){
				// checkBankSms posts the queryId that bankSms stored, so it runs only after
				// bankSms succeeded.
				result = checkBankSms(client,userAccountInfo,result);
			}
		}else{
			result = getMobileVerCode(client, userAccountInfo, result);
		}
		
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getUnionpayMobileVerCode_success", null);
		}else{
			// The failure event carries the message of whichever step last set it.
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getUnionpayMobileVerCode_failed", payload);
		}
		return result;
	}
	
	/**
	 * Has two modes. If the user typed a code, it is submitted straight away. Otherwise the code
	 * is requested, its process is polled, the code is read from the result page and then
	 * submitted. The target is chosen the same way in both modes.
	 */
	@Override
	public CRCheckUnionPayCodeResult checkUnionPayVerCode(CRUserAccountInfo userAccountInfo) {
		
		CRCheckUnionPayCodeResult result = new CRCheckUnionPayCodeResult();
		CDVOkHttpClient client = CDVOkHttpClient.getDefault();
		
		// A non-blank typed code skips every cashier request. Only the submit endpoints are
		// called.
		if(StringUtil.isNotBlank(userAccountInfo.getUnionPayCode())){//用户输入了银联验证码，则不再获取银联验证码
			
			//提交推荐口令信息
			
			if(userAccountInfo.getVerType() == 1){//开启验证要素
				
				if(userAccountInfo.isHighLevel()){//高安全等级
					
					result = submitSetQuickSearched(client, userAccountInfo, result);
					
				}else{
					result = submitCheckUnionPayCodeInfo(client, userAccountInfo, result);//跳转到快捷查询页面
					
					if(result.isSuccess()){
						result = openQuickApply(client, result);//开启快捷查询
					}
					
				}
				
			}else{//重置密码
				
				result = submitResetPassword(client, userAccountInfo, result);//提交重置密码信息
			}
			
			// The typed code is echoed back on the result whatever the submit outcome.
			result.setUnionPayCode(userAccountInfo.getUnionPayCode());
		}else{//没有输入银联验证码，则先获取银联验证码
			
			// When the page parses, the object returned by the handler replaces result.
			result = getUnionPayVerCode(client,userAccountInfo,result);
			
			// These three values are saved now because authInterval sets them to null on result.
			// For example, if authInterval runs, result.getModulus() would be null by the end
			// without this copy.
			String modulus = result.getModulus();
			String exponent = result.getExponent();
			String[] accessKey = result.getSk();
			
			if(result.isSuccess()){
				
				//如果验证间隔
				if(result.isAuthInterval()){
					result = authInterval(client, userAccountInfo, result);
				}
				
				//获得银联验证码获得过程状态
				getUnionPayVerCodeProcessState(client, userAccountInfo.getTransNumber(),result.isAuthInterval());

				
				// Bank card type "01" sets the isCardTypeOne flag for the result-page handler. The
				// form builders use the same "01" test to choose between atmPassword and
				// encryptKey.
				if("01".equals(userAccountInfo.getBankCardType())){
					result = getUnionPayVerCodeResult(client, userAccountInfo.getTransNumber(), true, result);
				}else{
					result = getUnionPayVerCodeResult(client, userAccountInfo.getTransNumber(), false, result);
				}
				
				// The code found by the result page is stored on userAccountInfo, because the submit methods
				// read it from there.
				if(result.isSuccess()){
					
					userAccountInfo.setUnionPayCode(result.getUnionPayCode());
					
					// The submit targets here mirror the typed-code branch above.
					if(userAccountInfo.getVerType() == 1){//开启验证要素
						
						if(userAccountInfo.isHighLevel()){//高安全等级
							result = submitSetQuickSearched(client, userAccountInfo, result);
						}else{//低安全等级
							result = submitCheckUnionPayCodeInfo(client, userAccountInfo, result);//跳转到快捷查询页面
							
							if(result.isSuccess()){
								result = openQuickApply(client, result);//开启快捷查询
							}
						}
						
						
					}else{//重置密码
						result = submitResetPassword(client, userAccountInfo, result);//提交重置密码信息
					}
					result.setUnionPayCode(userAccountInfo.getUnionPayCode());
				}
			}
			
			// The saved values are restored even when a step failed, so the caller gets the
			// parameters from the first verifyAuth page.
			result.setExponent(exponent);
			result.setSk(accessKey);
			result.setModulus(modulus);
		}
		
		// checkSuccess keeps the outcome of the whole check. Example: if submitResetPassword
		// fails, checkSuccess becomes false while success is still set true on the next line.
		if(!result.isSuccess()){
			result.setCheckSuccess(false);
		}else{
			result.setCheckSuccess(true);
		}
		
		// success is forced true after the outcome has been moved to checkSuccess, so callers must
		// read checkSuccess for the verification result.
		result.setSuccess(true);
		
		//如果是重置密码，并且重置密码请求已经发送，用户换了信用报告的查询密码，清除已经保存的密码信息
		if(result.isCheckSuccess() && userAccountInfo.getVerType() != 1){
			CRUserInfoMgr.deleteLoginPassword();
		}
		
		return result;
	}
	
	
	/**
	 * 初始化安全中心.
	 * 
	 * @param client
	 * @param result
	 * @return
	 */
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/menu.do"})
	@CRURLActionName(actionName = "setSafetyLevel.do")
	public CRInitUnionPayResult initSafeLevel(CDVOkHttpClient client, CRInitUnionPayResult result) {
		
		// Posts isnew=false and method=index. Success requires the page to contain "安全等级"
		// anywhere.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initSafeLevel_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "initSafeLevel");
		
		HashMap<String, String> formData = new HashMap<String, String>();
		formData.put("isnew", "false");
		formData.put("method", "index");
		
		// Uses the four-argument post with the form map last and null in the second position,
		// unlike the three-argument posts in most other steps.
		String response = client.post(url, null, CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "initSafeLevel"),formData);//初始化安全中心
		
		// The [\s\S]* on both sides lets the keyword sit anywhere in the page, across line breaks.
		// The last argument is the message handed to parseResultString for a failed match.
		result = (CRInitUnionPayResult)HTMLUtil.parseResultString(response, result,
				"[\\s\\S]*安全等级[\\s\\S]*", "银行卡验证错误，请重试");
		
		if(result.isSuccess()){
			
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initSafeLevel_success", null);
		}else{
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initSafeLevel_failed", payload);
		}
		
		return result;
	}
	
	
	/**
	 * 初始化选择银联页面，获得页面令牌.
	 * 
	 * @param client
	 * @return
	 */
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/setSafetyLevel.do?method=index&isnew=false"})
	@CRURLActionName(actionName = "setSafetyLevel.do")
	public String initChooseVerifyPage(CDVOkHttpClient client){
		
		// Returns the page token, or null when parsing throws. It does not touch any result
		// object, so the caller decides where the token goes.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initSafeLevelStep2_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "initChooseVerifyPage");
		
	
		HashMap<String, String> formData = new HashMap<String, String>();
		formData.put("method", "setSafetyLevelStep2");
		
		// Posts method=setSafetyLevelStep2 through the three-argument post.
		String response = client.post(url, formData, CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "initChooseVerifyPage"));
		
		String token = null;
		
		CRCommonTokenHandler commonTokenHandler = new CRCommonTokenHandler();
		try {
			// A response equal to the network-failure text publishes the failed event, but it is
			// still handed to the token parser below.
			if("网络连接失败，请检查您的网络".equals(response)){
				
				HashMap<String, String> payload = new HashMap<String, String>();
				payload.put("message", "网络连接失败，请检查您的网络");
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initSafeLevelStep2_failed", payload);
				
			}else{
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initSafeLevelStep2_success", null);
			}
			
			// If this throws, token stays null and a second failed event with "解析失败" is published.
			token = (String) HTMLUtil.parserHtml(response,commonTokenHandler);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message","解析失败");
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initSafeLevelStep2_failed", payload);
			
		}
		
		return token;
	}
	
	
	/**
	 * 选择银联卡验证.
	 * 
	 * @param client
	 * @param result
	 * @return
	 */
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/setSafetyLevel.do"})
	@CRURLActionName(actionName = "setSafetyLevel.do")
	public CRInitUnionPayResult chooseCardVerify(CDVOkHttpClient client, CRInitUnionPayResult result,CRCardVerifyInfo cardVerifyInfo){
		
		// The URL starts as the reset-password page. Only verType 1 replaces it, and the headers,
		// with the annotated values. Both branches post method=chooseCertify with authtype=3.
		// Success requires "银联认证码" in the page.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initCardVerify_start", null);
		
		String url = "https://ipcrs.pbccrc.org.cn/resetPassword.do";
		HashMap<String, String> formData = new HashMap<String, String>();
		HashMap<String, String> header = new HashMap<String, String>();
		
		if(cardVerifyInfo.getVerType() == 1){//开通快捷查询
			url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "chooseCardVerify");
			header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "chooseCardVerify");
			
			formData.put("method", "chooseCertify");
			formData.put("authtype", "3");
		}else{
			// The reset branch sends only this Referer and none of the annotated headers.
			header.put("Referer", "https://ipcrs.pbccrc.org.cn/resetPassword.do");
			
			formData.put("authtype", "3");
			formData.put("method", "chooseCertify");
			// Reset-password posts need the Struts token carried on cardVerifyInfo. The open-quick-search
			// branch sends none.
			formData.put("org.apache.struts.taglib.html.TOKEN", cardVerifyInfo.getToken());
		}
		
		String response = client.post(url, formData, header);//选择使用银行卡验证
		
		result = (CRInitUnionPayResult)HTMLUtil.parseResultString(response, result,
				"[\\s\\S]*银联认证码[\\s\\S]*", "银行卡验证错误，请重试");
		
		if(result.isSuccess()){
			
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initCardVerify_success", null);
		}else{
			
			
			// The .* parts do not cross line breaks, so the phrase must appear on one line. A
			// match replaces the generic failure message with the 24-hour limit message.
			String apply_times = "[\\s\\S]*申请银联验证.*超过.*次[\\s\\S]*";	 
			if(Pattern.matches(apply_times, response)){
				result.setMessage("您在24小时内，申请银联码的次数超过100次，请稍后再试");
			}
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initCardVerify_failed", payload);
		}
		
		return result;
	}
	
	
	/**
	 * 验证接口，跳转到按联验证页面.
	 * 
	 * @param client
	 * @param cardVerifyInfo
	 * @return
	 */
	@CRURLActionName(actionName = "unionpayAction.do")
	@CRHttpHeader(key={})
	public HashMap<String, String> jumpToUnionPay(CDVOkHttpClient client,CRCardVerifyInfo cardVerifyInfo) {
		
		// The Referer matches the page the chosen path visited last: the upa page for high level,
		// setSafetyLevel.do for low level, resetPassword.do for reset. It overrides any Referer in
		// the annotated headers.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_jumpToUnionpay_start", null);
		
		HashMap<String ,String> result = null;
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "jumpToUnionPay");
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "jumpToUnionPay");
		
		if(cardVerifyInfo.getVerType() == 1){//开通快捷查询
			
			if(cardVerifyInfo.isHighLevel()){//高安全等级
				header.put("Referer", "https://ipcrs.pbccrc.org.cn/setQuickSearch.do?method=upa");
			}else{
				header.put("Referer", "https://ipcrs.pbccrc.org.cn/setSafetyLevel.do");
			}
			
		}else{//重置密码
			header.put("Referer", "https://ipcrs.pbccrc.org.cn/resetPassword.do");
		}

		HashMap<String, String> formData = new HashMap<String, String>();
		// The only form field is method=getunionpaycode. The fields the gateway needs come from
		// the returned page.
		formData.put("method", "getunionpaycode");
		
		String response = client.post(url, formData, header);//跳转到银联页面
		
		CRJumpToUnionPayHtmlParserHandler handler = new CRJumpToUnionPayHtmlParserHandler();
		
		try {
			// This is an unchecked cast of the handler's output. A parse exception leaves result
			// null, which startCardVerify counts as failure.
			result = (HashMap<String, String>)HTMLUtil.parserHtml(response,handler);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}

	/**
	 * 网关验证接口.
	 * 
	 * @param client
	 * @param reMap
	 * @return
	 */
	@CRURLActionName(actionName = "crfront/api/Verify.action")
	@CRURLHost(hostName = "https://gateway.95516.com/")
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/unionpayAction.do"})
	public HashMap<String, String> unionPayGateWayVerify(CDVOkHttpClient client,HashMap<String, String> reMap){
		
		// Builds a new form map from reMap, so the caller's map is not changed here. Returns the
		// gateway page's parsed fields, or null when parsing throws.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_gateWay_start", null);
		
		HashMap<String ,String> result = null;
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "unionPayGateWayVerify");

		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "unionPayGateWayVerify");

		HashMap<String, String> formData = new HashMap<String, String>();
		formData.putAll(reMap);
		
		String response = client.post(url, formData, header);//网关验证
		
		CRGateWayParserHtmlHandler handler = new CRGateWayParserHtmlHandler();
		
		try {
			result = (HashMap<String, String>)HTMLUtil.parserHtml(response,handler);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return result;
	}
	
	/**
	 * 银联验证接口.
	 * 
	 * @param client
	 * @param reMap
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "b2c/api/AuthId.action")
	@CRURLHost(hostName = "https://cashier.95516.com/") 
	@CRHttpHeader(val={"https://gateway.95516.com/crfront/api/Verify.action"})
	public CRInitUnionPayResult unionPayAuth(CDVOkHttpClient client,HashMap<String ,String> reMap,CRInitUnionPayResult result){

		// Uses the four-argument post with a null last argument. Success requires the page to
		// reference b2c/showIdVerify.action.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getTransNumber_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "unionPayAuth");
		
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "unionPayAuth");
		
		HashMap<String, String> formData = new HashMap<String, String>();
		formData.putAll(reMap);
		

		String response = client.post(url, formData, header, null);
		
		result = (CRInitUnionPayResult)HTMLUtil.parseResultString(response, result,
				"[\\s\\S]*b2c/showIdVerify.action[\\s\\S]*", "银行卡验证错误，请重试");
		
		if(result.isSuccess()){
			// Takes the text after "?transNumber=" up to the next double quote; [?] matches a
			// literal question mark. Example: …showIdVerify.action?transNumber=AB12" gives "AB12".
			String transNumber = response.split("b2c/showIdVerify.action[?]transNumber=")[1].split("\"")[0];
			result.setTransNumber(transNumber);
			
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getTransNumber_success", null);
		}else{
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getTransNumber_failed", payload);
		}
		
		return result;
		
	}
	
	/**
	 * 获得加密序列化需要的各项参数.
	 * 
	 * @param client
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "b2c/showIdVerify.action")
	@CRURLHost(hostName = "https://cashier.95516.com/")
	@CRHttpHeader(val={"https://cashier.95516.com/b2c/api/AuthId.action"})
	public CRInitUnionPayResult initEncryptElements(CDVOkHttpClient client,CRInitUnionPayResult result){
		
		// The transNumber goes into the query string, and the post carries no form.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initUnionpay_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "initEncryptElements");
		
		String urlWithParam = url + "?transNumber=" + result.getTransNumber();
		
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "initEncryptElements");
		
		String response = client.post(urlWithParam,null,header,null);
		
		// The handler gets the raw response at construction, and parserHtml gets it again.
		CREncryptElementsHtmlParserHandler handler = new CREncryptElementsHtmlParserHandler(response);

		CRInitUnionPayResult parsed;
		try {
			parsed = (CRInitUnionPayResult)HTMLUtil.parserHtml(response, handler);
			// The handler builds a new result from the page, so transNumber is copied over from
			// result. On a parse exception result itself is marked failed and returned.
			parsed.setTransNumber(result.getTransNumber());
		} catch (Exception e) {
			e.printStackTrace();
			result.setSuccess(false);
			result.setMessage("银行卡验证错误，请重试");
			parsed = result;
		}

		// On success this tests the handler-built object, and on a parse exception it tests the
		// original result.
		if(parsed.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initUnionpay_success", null);
		}else{
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", parsed.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initUnionpay_failed", payload);
		}
		
		return parsed;
	}

	/**
	 * 获取图片验证码.
	 * 
	 * @param client
	 * @param result
	 * @param userAccountInfo
	 * @return
	 */
	@CRURLActionName(actionName = "imgrc.do")
	@CRHttpHeader(key={})
	public CRMobileAndPicVerCodeResult getPicVerCode(CDVOkHttpClient client,CRMobileAndPicVerCodeResult result, 
			CRUserAccountInfo userAccountInfo){
		
		// The millisecond timestamp makes each captcha URL distinct.
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "getPicVerCode") + "?a=" + System.currentTimeMillis();
		
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "getPicVerCode");
		
		// Referer selection is the same as in jumpToUnionPay.
		if(userAccountInfo.getVerType() == 1){//开通快捷查询
			
			if(userAccountInfo.isHighLevel()){//高安全等级
				header.put("Referer", "https://ipcrs.pbccrc.org.cn/setQuickSearch.do?method=upa");
			}else{
				header.put("Referer", "https://ipcrs.pbccrc.org.cn/setSafetyLevel.do");
			}
			
		}else{//重置密码
			header.put("Referer", "https://ipcrs.pbccrc.org.cn/resetPassword.do");
		}
		
		// Fetches the captcha as raw bytes rather than page text.
		byte[] imgByte = client.getImg(url, null, header, null);
		
		if(imgByte != null && imgByte.length > 0){
			// The bytes are decoded as GBK only for this check. With the pattern [\s\S]*, any text
			// matches, and the raw bytes are stored on success.
			result = (CRMobileAndPicVerCodeResult)HTMLUtil.parseResultString(new String(imgByte, Charset.forName("GBK")), result, 
					"[\\s\\S]*", "图片验证码获取失败");
			if(result.isSuccess()){
				result.setSuccess(true);
				result.setPicBytes(imgByte);
			}
		}else{
			// Only this empty-or-null branch sets picSuccess. A failed text check leaves it
			// untouched.
			result.setPicSuccess(false);
			result.setMessage("图片验证码获取失败,请重试");
		}
		
		return result;
	}
	
	/**
	 * 银联验证码请求（手机验证码）.
	 * 
	 * @param client
	 * @param result
	 * @param userAccountInfo
	 */
	@CRURLActionName(actionName = "b2c/ajax/authVerify!send.action")
	@CRURLHost(hostName = "https://cashier.95516.com/")
	@CRHttpHeader(key={})
	public CRMobileAndPicVerCodeResult getMobileVerCode(CDVOkHttpClient client, CRUserAccountInfo userAccountInfo,
			CRMobileAndPicVerCodeResult result ){
		
		// Math.random() adds a fresh r parameter to each request.
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "getMobileVerCode") + "?r=" + Math.random();
		

		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "getMobileVerCode");
		header.put("Referer", "https://cashier.95516.com/b2c/showIdVerify.action?transNumber=" + userAccountInfo.getTransNumber());
		
		// The base fields come from userAccountInfo. Debit type "01" adds a blank atmPassword, and
		// any other type adds a blank encryptKey. Then transNumber and a blank bankNo are added.
		HashMap<String, String> formData = CRHttpRequestUtil.getFormData(userAccountInfo);
		
		if("01".equals(userAccountInfo.getBankCardType())){//借记卡
			formData.put("atmPassword", "");
		}else{//信用卡
			formData.put("encryptKey", "");
		}
		
		formData.put("transNumber", userAccountInfo.getTransNumber());
		formData.put("bankNo", "");
		
		String response = client.post(url, formData,header);
		
		if(response != null && response.length() > 0){
			
			// The check accepts the network-failure text as given and also its default-charset
			// bytes re-read as GBK. Either decoding of that message then stops the method before
			// JSON parsing.
			if("网络连接失败，请检查您的网络".equals(response) || new String("网络连接失败，请检查您的网络".getBytes(),Charset.forName("GBK")).equals(response)){
				result.setSuccess(false);
				result.setMessage("网络连接失败，请检查您的网络");
				return result;
			}
			
			// The JSON body is read into a map. Its "success" Boolean sets both mobileSuccess and
			// success.
			HashMap<String, Object> reHashMap = JacksonSerializer.newPrettySerializer().deserialize(HashMap.class, response);
		
			result.setMobileSuccess((Boolean)reHashMap.get("success"));
			
			if((Boolean)reHashMap.get("success")){
				result.setSuccess(true);
			}else{
				result.setSuccess(false);
			}
			
			// "" + value turns a missing message into the text "null".
			result.setMobileMsg("" + reHashMap.get("message"));
			result.setMessage("" + reHashMap.get("message"));
		
		}else{
			result.setSuccess(false);
			result.setMobileSuccess(false);
			result.setMessage("银联验证码发送失败");
		}
		
		return result;
	}
	

	/**
	 * 银联验证码请求（手机验证码）
	 * 
	 * @param client
	 * @param result
	 * @param userAccountInfo
	 */
	@CRURLActionName(actionName = "b2c/ajax/bankSMS.action")
	@CRURLHost(hostName = "https://cashier.95516.com/")
	@CRHttpHeader(key={})
	public CRMobileAndPicVerCodeResult bankSms(CDVOkHttpClient client,CRUserAccountInfo userAccountInfo,
			CRMobileAndPicVerCodeResult result){
		
		// Builds the same form as getMobileVerCode plus messageType. Unlike that method, a
		// non-empty response leaves mobileSuccess untouched.
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "bankSms") + "?r=" + Math.random();
		
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "bankSms");
		
		header.put("Referer", "https://cashier.95516.com/b2c/showIdVerify.action?transNumber=" + userAccountInfo.getTransNumber());
		
		HashMap<String, String> formData = CRHttpRequestUtil.getFormData(userAccountInfo);
		if("01".equals(userAccountInfo.getBankCardType())){//借记卡
			formData.put("atmPassword", "");
		}else{//信用卡
			formData.put("encryptKey", "");
		}
		formData.put("transNumber", userAccountInfo.getTransNumber());
		formData.put("bankNo", "");
		formData.put("messageType", userAccountInfo.getMessageType());
		
		String response = client.post(url, formData,header);
		
		if(response != null && response.length() > 0){
			// On success, the "message" value is the query id, not a message for the user.
			HashMap<String, Object> reHashMap = JacksonSerializer.newPrettySerializer().deserialize(HashMap.class, response);
		
			if((Boolean)reHashMap.get("success")){//获取发送的queryID
				result.setSuccess(true);
				// On success the "message" field carries the query id. checkBankSms posts it as
				// queryId, so bankSms must run first on the same userAccountInfo.
				userAccountInfo.setQueryId(""+reHashMap.get("message"));
			}else{
				result.setSuccess(false);
			}
			
			result.setMessage("" + reHashMap.get("message"));
		
		}else{
			result.setSuccess(false);
			result.setMobileSuccess(false);
			result.setMessage("银联验证码发送失败");
		}
		
		return result;
	}
	
	/**
	 * 轮询银行短信验证码的发送状态.
	 * 
	 * @param client
	 * @param result
	 * @param userAccountInfo
	 */
	@CRURLActionName(actionName = "b2c/ajax/checkBankSms.action")
	@CRURLHost(hostName = "https://cashier.95516.com/")
	@CRHttpHeader(key={})
	public CRMobileAndPicVerCodeResult checkBankSms(CDVOkHttpClient client,CRUserAccountInfo userAccountInfo,
			CRMobileAndPicVerCodeResult result){
		
		// Polls the SMS send status with the queryId that bankSms stored. The transNumber is
		// carried in both the URL and the Referer.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getMobileVerCodeStatus_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "checkBankSms") + "?r=" + Math.random() + "&transNumber=" + userAccountInfo.getTransNumber();

		
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "checkBankSms");
		header.put("Referer", "https://cashier.95516.com/b2c/showIdVerify.action?transNumber=" + userAccountInfo.getTransNumber());
		
		HashMap<String, String> formData = new HashMap<String, String>();
		formData.put("queryId", userAccountInfo.getQueryId());
		
		String response = "";
		// Starting at "2" forces at least one post.
		String code = "2";
		
		//"2".equals(code)表示还在请求
		while("2".equals(code)){
			response = client.post(url, formData,header);
			
			if(response != null && response.length() > 0){
				
				HashMap<String, Object> reHashMap = JacksonSerializer.newPrettySerializer().deserialize(HashMap.class, response);
				// The code is cast to String, so the JSON must carry it as a string for the "2"
				// comparison to match.
				code = (String)reHashMap.get("code");
				if(!"2".equals(code)){
					result.setSuccess((Boolean)reHashMap.get("success"));
					result.setMessage("" + reHashMap.get("message"));
				}
				
			}else{
				code = "1";//网络连接失败
				// success and mobileSuccess are both cleared here, while code "1" stops the loop.
				result.setSuccess(false);
				result.setMobileSuccess(false);
				result.setMessage("银联验证码发送失败");
				
				HashMap<String, String> payload = new HashMap<String, String>();
				payload.put("message", "网络连接失败，请检查您的网络");
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getMobileVerCodeStatus_failed", payload);
			}
			
			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getMobileVerCodeStatus_success", null);
		
		return result;
	}
	
	
	/**
	 * 获得银联验证码.
	 * 
	 * @param client
	 * @param userAccountInfo
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "b2c/verifyAuth.action")
	@CRURLHost(hostName = "https://cashier.95516.com/")
	@CRHttpHeader(key={})
	public CRCheckUnionPayCodeResult getUnionPayVerCode(CDVOkHttpClient client,CRUserAccountInfo userAccountInfo,
				CRCheckUnionPayCodeResult result){
		
		// When the page parses, the object built by CRGetUnionPayVerCodeHtmlParserHandler replaces
		// result. A parse exception or an empty response marks the incoming result failed instead.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getUnionpayVerCode_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "getUnionPayVerCode") + "?transNumber=" + userAccountInfo.getTransNumber();
		
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "getUnionPayVerCode");

		header.put("Referer", "https://cashier.95516.com/b2c/showIdVerify.action?transNumber=" + userAccountInfo.getTransNumber());

		HashMap<String, String> formData = CRHttpRequestUtil.getFormData(userAccountInfo);
		
		// The card-type rule is the same as in getMobileVerCode. transNumber goes in the URL, not
		// the form.
		if("01".equals(userAccountInfo.getBankCardType())){//借记卡
			formData.put("atmPassword", "");
		}else{//信用卡
			formData.put("encryptKey", "");
		}
		
		formData.put("bankNo", "");
		
		String response = client.post(url,formData,header,null);
		
		if(response != null && response.length() > 0){
			
			CRGetUnionPayVerCodeHtmlParserHandler handler = new CRGetUnionPayVerCodeHtmlParserHandler(response);
			
			try {
				result = (CRCheckUnionPayCodeResult)HTMLUtil.parserHtml(response, handler);
			} catch (Exception e) {
				e.printStackTrace();
				result.setSuccess(false);
				result.setMessage("解析银联验证码结果页面失败");
				
				// Besides the message, the raw response and the handler's class name are attached
				// to result for diagnosis.
				ActionResponseCatcher.fillMsg(result,"解析银联验证码结果页面失败",response,handler.getClass().getSimpleName());
			}
			
		}else{
			result.setSuccess(false);
			result.setMessage("银行卡验证错误，请重试");
		}
		
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getUnionpayVerCode_success", null);
		}else{
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_getUnionpayVerCode_failed", payload);
		}
		
		return result;
	}
	
	/**
	 * 验证时间间隔.
	 * 
	 * @param client
	 * @param userAccountInfo
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "b2c/AuthInterval.action")
	@CRURLHost(hostName = "https://cashier.95516.com/")
	@CRHttpHeader(key={})
	public CRCheckUnionPayCodeResult authInterval(CDVOkHttpClient client,CRUserAccountInfo userAccountInfo, CRCheckUnionPayCodeResult result){
		
		// The Referer is the verifyAuth page that getUnionPayVerCode just loaded. The response is
		// parsed with the same handler that getUnionPayVerCode uses.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_authInterval_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "authInterval") + "?transNumber=" + userAccountInfo.getTransNumber();

		HashMap<String, String> header =  CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "authInterval");
		
		header.put("Referer", "https://cashier.95516.com/b2c/verifyAuth.action?transNumber=" + userAccountInfo.getTransNumber());
		
		String response = client.post(url, null,header,null);
		
		result = (CRCheckUnionPayCodeResult)HTMLUtil.parseResultString(response, result,
				new CRGetUnionPayVerCodeHtmlParserHandler(response), "银联授权失败，请稍后重试");
		// The flag later selects the AuthInterval Referer for the process and result requests. The
		// three key fields are cleared, which is why checkUnionPayVerCode saved them beforehand.
		result.setAuthInterval(true);
		result.setSk(null);
		result.setModulus(null);
		result.setExponent(null);
		
		return result;
	}

	
	/**
	 * 验证获取过程状态.
	 * 
	 * @param client
	 * @param transNumber
	 * @param isAuthInterval
	 */
	@CRURLActionName(actionName = "b2c/verifyAuthProcess.action")
	@CRURLHost(hostName = "https://cashier.95516.com/")
	@CRHttpHeader(key={})
	public void getUnionPayVerCodeProcessState(CDVOkHttpClient client, String transNumber,boolean isAuthInterval){
		
		// Publishes events but returns nothing, so the caller carries on whatever the final state
		// was.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_verifyAuthProcess_start", null);
		
		String response = "InProcess";
		
		// Loops while the reply equals "InProcess" in any case, sleeping 500 ms after each
		// non-empty reply. An empty or null reply publishes failed and returns at once. Example:
		// InProcess, InProcess, Success means three posts, then a success event with result
		// "Success".
		while("InProcess".equalsIgnoreCase(response)){
		
			// The URL, form and headers are rebuilt every round, so each post gets a new random r
			// value.
			String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "getUnionPayVerCodeProcessState");
			HashMap<String, String> formData = new HashMap<String, String>();
			formData.put("transNumber", transNumber);
			formData.put("r", "" + Math.random());
			
			HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "getUnionPayVerCodeProcessState");
			// The Referer points at AuthInterval.action when authInterval ran, and at
			// verifyAuth.action otherwise.
			if(isAuthInterval){
				header.put("Referer","https://cashier.95516.com/b2c/AuthInterval.action?transNumber=" + transNumber);
			}else{
				header.put("Referer","https://cashier.95516.com/b2c/verifyAuth.action?transNumber=" + transNumber);
			}
			
			// Uses the four-argument post with the form map in the last position.
			response = client.post(url, null, header, formData);
			
			if(response != null && response.length() > 0){
				try {
					Thread.sleep(500);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}else{
				EventPublisherManager.getInstance().publishUserDefinedEvent("ci_verifyAuthProcess_failed", null);
				return;
			}
		}
		
		HashMap<String, String> payload = new HashMap<String, String>();
		payload.put("result", response);
		
		// Both "success" and "failed" mean the process finished, so both publish the success
		// event. Only other texts publish failed.
		if(response.equalsIgnoreCase("success") || response.equalsIgnoreCase("failed")){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_verifyAuthProcess_success", payload);
		}else{
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_verifyAuthProcess_failed", payload);
		}
		
	}

	/**
	 * 验证执行结果.
	 * 
	 * @param client
	 * @param transNumber
	 * @param isCardTypeOne
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "b2c/IdVerifyResult.action")
	@CRURLHost(hostName = "https://cashier.95516.com/")
	@CRHttpHeader(key={})
	public CRCheckUnionPayCodeResult getUnionPayVerCodeResult(CDVOkHttpClient client ,String transNumber,boolean isCardTypeOne,
			CRCheckUnionPayCodeResult result){
		
		// The Referer follows result.isAuthInterval(), as in the process poll. The handler gets
		// the card-type flag and extracts the code from the result page.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_verifyResult_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "getUnionPayVerCodeResult") + "?transNumber=" + transNumber;
		
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "getUnionPayVerCodeResult");
		if(result.isAuthInterval()){
			header.put("Referer","https://cashier.95516.com/b2c/AuthInterval.action?transNumber=" + transNumber);
		}else{
			header.put("Referer","https://cashier.95516.com/b2c/verifyAuth.action?transNumber=" + transNumber);
		}
		
		String response = client.post(url, null, header);
		
		result = (CRCheckUnionPayCodeResult)HTMLUtil.parseResultString(response, result,
				new CRUnionPayVerCodeResultHandler(response,isCardTypeOne), "解析银联验证码结果页面失败");
		
		if(result.isSuccess()){
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_verifyResult_success", null);
		}else{
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_verifyResult_failed", payload);
		}
		
		return result;
	}
	
	
	/**
	 * 提交银联推荐验证码信息.
	 * 
	 * @param client
	 * @param result
	 * @param crAccountInfo
	 * @return
	 */
	@CRURLActionName(actionName = "setSafetyLevel.do?method=checkUnionPayCode")
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/setSafetyLevel.do"})
	public CRCheckUnionPayCodeResult submitCheckUnionPayCodeInfo(CDVOkHttpClient client, CRUserAccountInfo crAccountInfo, 
									CRCheckUnionPayCodeResult result){
		
		// Posts counttime, code and the picture code with authtype=3 and ApplicationOption=21.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "submitCheckUnionPayCodeInfo");
		
		HashMap<String, String> headers
				= CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "submitCheckUnionPayCodeInfo");
		
		HashMap<String, String> formData = new HashMap<String, String>();
		// counttime, code and the picture code all come from userAccountInfo. The code is either typed by the
		// user or stored on userAccountInfo by checkUnionPayVerCode.
		formData.put("counttime", crAccountInfo.getCountTime());
		formData.put("code", crAccountInfo.getUnionPayCode());
		formData.put("_@IMGRC@_", crAccountInfo.getPicVerCode());
		formData.put("authtype", "3");
		formData.put("ApplicationOption", "21");
		
		String accessToken = crAccountInfo.getToken();
		
		// The token is added only when its trimmed length exceeds 1. Example: " a " trims to "a",
		// length 1, so no token is sent.
		if(accessToken != null && accessToken.trim().length() > 1){
			formData.put("org.apache.struts.taglib.html.TOKEN", accessToken);
		}
		
		String response = client.post(url, formData, headers);
		
		// Success and message come from CRCheckUnionPayCodeHandler applied to the response.
		result = (CRCheckUnionPayCodeResult)HTMLUtil.parseResultString(response, result,
				new CRCheckUnionPayCodeHandler(response), "银行卡验证错误，请重试");
		
		if(!result.isSuccess()){
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_failed", payload);
		}else{
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_success", null);
		}
		
		return result;
	}
	
	/**
	 * 开启快捷查询.
	 * 
	 * @param client
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "setSafetyLevel.do")
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/setSafetyLevel.do?method=checkUnionPayCode"})
	public CRCheckUnionPayCodeResult openQuickApply(CDVOkHttpClient client,CRCheckUnionPayCodeResult result
						){
		
		// Posts method=setQuickSearch with field "1"="on". Success requires "成功开通快捷查询" in the
		// page.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_openQuicklyQuery_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "openQuickApply");
		HashMap<String, String> headers	= CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "openQuickApply");
		
		HashMap<String, String> formData = new HashMap<String, String>();
		formData.put("method", "setQuickSearch");
		formData.put("1", "on");
		
		String response = client.post(url, formData, headers);
		
		result = (CRCheckUnionPayCodeResult)HTMLUtil.parseResultString(response, result,
				"[\\s\\S]*成功开通快捷查询[\\s\\S]*", "开通快捷查询失败");
		
		if(!result.isSuccess()){
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_openQuicklyQuery_failed", payload);
		}else{
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_openQuicklyQuery_success", null);
		}
		
		return result;
	}
	
	
	/**
	 * 访问快捷查询界面.
	 * 
	 * @param client
	 * @return
	 */
	@CRURLActionName(actionName = "setQuickSearch.do?method=index")
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/menu.do"})
	public CRInitUnionPayResult initSetQuickSearchedPage(CDVOkHttpClient client,CRInitUnionPayResult result){
		
		// Posts with no form. Because .* does not cross line breaks, the three phrases must appear
		// in this order on a single line.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initQuickSearch_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "initSetQuickSearchedPage");
		
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "initSetQuickSearchedPage");
		
		String response = client.post(url, null, header);//初始化快捷查询页面
		
		result = (CRInitUnionPayResult)HTMLUtil.parseResultString(response, result,
				 "[\\s\\S]*开通快捷查询.*手机动态码.*身份验证[\\s\\S]*", "开通快捷查询初始化失败");
		
		if(result.isSuccess()){
			
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initQuickSearch_success", null);
		}else{
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_initQuickSearch_failed", payload);
		}
		
		return result;
	}
	
	
	/**
	 * 开始开通快捷查询.
	 * 
	 * @param client
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "setQuickSearch.do?method=isQuickSearched")
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/setQuickSearch.do?method=index"})
	public CRInitUnionPayResult startSetQuickSearched(CDVOkHttpClient client,CRInitUnionPayResult result){
		
		// Posts with no form and checks the page with CRChooseVerifyHandler.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_startQuickSearch_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "startSetQuickSearched");
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "startSetQuickSearched");
		
		String response = client.post(url, null, header);//开始开通快捷查询
		
		// parseResultString returns an ActionResponse here and is not cast. Only its success flag
		// and message are copied, so result keeps its own type and fields.
		ActionResponse ar = HTMLUtil.parseResultString(response, result, 
				new CRChooseVerifyHandler(response), "您的账号暂不支持银行卡验证，请登录官网重试");
		
		result.setSuccess(ar.isSuccess());
		result.setMessage(ar.getMessage());
		
		if(result.isSuccess()){
			
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_startQuickSearch_success", null);
		}else{
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_startQuickSearch_failed", payload);
		}
		
		return result;
	}
	
	/**
	 * 快捷查询选择银行卡验证.
	 * 
	 * @param client
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "setQuickSearch.do?method=upa")
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/setQuickSearch.do?method=isQuickSearched"})
	public CRInitUnionPayResult chooseCardVerifySetQuickSearched(CDVOkHttpClient client,CRInitUnionPayResult result){
		
		// Success requires "距离验证结束时间" in the page. On success the page token is parsed onto
		// result, and it is null if parsing throws.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_quickSearchWithCard_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "chooseCardVerifySetQuickSearched");
		

		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "chooseCardVerifySetQuickSearched");
		String response = client.post(url, null, header);
		
		result = (CRInitUnionPayResult)HTMLUtil.parseResultString(response, result,
				"[\\s\\S]*距离验证结束时间[\\s\\S]*", "开通快捷查询选择银行卡验证失败");
		
		if(result.isSuccess()){
			
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_quickSearchWithCard_success", null);
			
			CRCommonTokenHandler commonTokenHandler = new CRCommonTokenHandler();
			
			String token = null;
			try {
				token = (String) HTMLUtil.parserHtml(response,commonTokenHandler);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// The token is returned on the result. submitSetQuickSearched later reads its token
			// from userAccountInfo, not from here.
			result.setToken(token);
			
		}else{
			// The same single-line limit pattern as in chooseCardVerify swaps in the 24-hour
			// message.
			String apply_times = "[\\s\\S]*申请银联验证.*超过.*次[\\s\\S]*";	 
			if(Pattern.matches(apply_times, response)){
				result.setMessage("您在24小时内，申请银联码的次数超过100次，请稍后再试");
			}
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_quickSearchWithCard_failed", payload);
		}
		
		return result;
	}
	
	
	/**
	 * 提交验证信息(开通快捷查询).
	 * 
	 * @param client
	 * @param userAccountInfo
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "setQuickSearch.do?method=verifyUPA")
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/setQuickSearch.do?method=upa"})
	public CRCheckUnionPayCodeResult submitSetQuickSearched(CDVOkHttpClient client,CRUserAccountInfo userAccountInfo,CRCheckUnionPayCodeResult result){

		// Publishes the same start and outcome events as submitCheckUnionPayCodeInfo and
		// submitResetPassword. It sends no authtype or ApplicationOption, and it adds the token
		// only when its trimmed length exceeds 1.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "submitSetQuickSearched");
		HashMap<String, String> header = CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "submitSetQuickSearched");
		
		HashMap<String, String> formData = new HashMap<String, String>();
		formData.put("_@IMGRC@_", userAccountInfo.getPicVerCode());
		formData.put("code", userAccountInfo.getUnionPayCode());
		formData.put("counttime", userAccountInfo.getCountTime());
		
		String accessToken = userAccountInfo.getToken();
		if(accessToken != null && accessToken.trim().length() > 1){
			formData.put("org.apache.struts.taglib.html.TOKEN",accessToken);
		}
		
		String response = client.post(url, formData, header);
		result = (CRCheckUnionPayCodeResult)HTMLUtil.parseResultString(response, result,
				new CRCheckUnionPayCodeHandler(response), "开通快捷查询失败");
		
		if(!result.isSuccess()){
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_failed", payload);
		}else{
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_success", null);
		}
		
		return result;
		
	}
	
	
	/**
	 * 提交重置密码信息.
	 * 
	 * @param client
	 * @param userAccountInfo
	 * @param result
	 * @return
	 */
	@CRURLActionName(actionName = "resetPassword.do?method=checkUnionPayCode")
	@CRHttpHeader(val={"https://ipcrs.pbccrc.org.cn/resetPassword.do"})
	public CRCheckUnionPayCodeResult submitResetPassword(CDVOkHttpClient client,CRUserAccountInfo userAccountInfo,CRCheckUnionPayCodeResult result){
		
		// Posts the picture code, union-pay code and counttime, plus the token when its trimmed
		// length exceeds 1. On success, checkUnionPayVerCode goes on to delete the saved login
		// password.
		EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_start", null);
		
		String url = CRHttpRequestUtil.getUrl(CRCardVerifyActionImpl.class, "submitResetPassword");
		
		HashMap<String, String> headers
				= CRHttpRequestUtil.getHeaders(CRCardVerifyActionImpl.class, "submitResetPassword");
		
		HashMap<String, String> formData = new HashMap<String, String>();
		// All three values come from userAccountInfo and are posted together with the optional token below.
		formData.put("_@IMGRC@_", userAccountInfo.getPicVerCode());
		formData.put("code", userAccountInfo.getUnionPayCode());
		formData.put("counttime", userAccountInfo.getCountTime());
	
		String accessToken = userAccountInfo.getToken();
		
		if(accessToken != null && accessToken.trim().length() > 1){
			formData.put("org.apache.struts.taglib.html.TOKEN", accessToken);
		}
		
		String response = client.post(url, formData, headers);
		
		// Parsed with CRCheckUnionPayCodeHandler, as the other two submit steps are. Only the
		// failure message differs.
		result = (CRCheckUnionPayCodeResult)HTMLUtil.parseResultString(response, result,
				new CRCheckUnionPayCodeHandler(response), "重置密码失败");
		
		if(!result.isSuccess()){
			
			HashMap<String, String> payload = new HashMap<String, String>();
			payload.put("message", result.getMessage());
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_failed", payload);
		}else{
			EventPublisherManager.getInstance().publishUserDefinedEvent("ci_checkUnionPayCode_success", null);
		}
		
		return result;
	}
}
