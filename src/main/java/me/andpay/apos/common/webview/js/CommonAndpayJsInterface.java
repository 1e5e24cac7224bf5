/*
 * Generates JavaScript source that a web view page runs to get functions on an andpay object, each
 * of which forwards a call to a native bridge. Every generated function builds an
 * aps_webviewJsBridge.InvokeModel, sets its action to a fixed string, and may wrap one request
 * argument as para. It then hands the model and the page's callback to
 * aps_webviewJsBridge.invokeEvent. injectJsInterface returns one script made of
 * AndpayJsInjectUtil's output for this instance, five functions built by buildJsi and a
 * window.goBack helper. The @AndpayJsInject methods each return one definition string of their
 * own, and none of them is called from inside this class. The scripts assign to andpay's
 * properties, so andpay must exist when they run; aps_webviewJsBridge is only read inside the
 * function bodies, so it must exist only when a function is called.
 */
package me.andpay.apos.common.webview.js;

import me.andpay.webview.jsinterface.js.AndpayJsInject;
import me.andpay.webview.jsinterface.js.AndpayJsInjectUtil;
import me.andpay.webview.jsinterface.js.AndpayJsInterface;

/**
 * 公共Javascript插件
 */
public class CommonAndpayJsInterface implements AndpayJsInterface {

    /**
     * Returns one script in a fixed order: first the text AndpayJsInjectUtil builds from this
     * instance, then andpay.takePhoto, configTitleBar, fastpaySdkPay, getLocalData and
     * saveLocalData, then window.goBack, then a closing semicolon. All five buildJsi calls pass
     * true, so each of those functions has the signature (para, callback) and sends para as a
     * one-element array.
     */
    @Override
    public String injectJsInterface() {

        // Each buildJsi piece ends in "};", so the appended pieces run as separate statements.
        // goBack calls window.ionicGoBack when the page defines it. Otherwise it steps back in
        // history and, if window.customCloseWebView is set, calls it once and then sets it to
        // null. A second goBack therefore only goes back in history. The semicolon before the
        // goBack text ends any earlier statement, and the final one ends the goBack assignment.
        return new StringBuilder(
                AndpayJsInjectUtil.injectAndpayJsInterface(this))
                .append(buildJsi("takePhoto", true))
                .append(buildJsi("configTitleBar", true))
                .append(buildJsi("fastpaySdkPay", true))
                .append(buildJsi("getLocalData", true))
                .append(buildJsi("saveLocalData",true))
                .append(";window.goBack = function(){if(window.ionicGoBack){window.ionicGoBack()}else{window.history.back(); if(window.customCloseWebView){ window.customCloseWebView(); window.customCloseWebView = null;}}}")
                .append(";")
                .toString();
    }

    /**
     * Builds one andpay.<action> definition as source text. For ("takePhoto", true) the result is
     * andpay.takePhoto=function(para,callback){var invokeModel=new
     * aps_webviewJsBridge.InvokeModel();invokeModel.action='takePhoto';invokeModel.para=[para];aps_webviewJsBridge.invokeEvent(invokeModel,callback)};.
     * For false, both the para parameter and the para assignment are left out, so callback is the
     * only argument.
     */
    private String buildJsi(String action, boolean withPara) {
        StringBuilder sb = new StringBuilder("andpay.");
        sb.append(action);
        sb.append("=");
        sb.append("function(");
        // The same flag guards both the parameter list and the para assignment, so the body never
        // reads a para it did not declare.
        if (withPara)
            sb.append("para,");
        sb.append("callback");
        sb.append(")");
        sb.append("{");
        sb.append("var invokeModel=new aps_webviewJsBridge.InvokeModel();");
        // action is placed inside single quotes with no escaping, so it must be a plain name
        // without quotes or backslashes, or the emitted script will not parse. The same string
        // also becomes the property name after "andpay.".
        sb.append("invokeModel.action='").append(action + "';");
        if (withPara)
            sb.append("invokeModel.para=[para];");
        // invokeEvent needs no semicolon of its own, because the closing brace ends the statement
        // in JavaScript.
        sb.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)");
        sb.append("};");
        return sb.toString();
    }

	/**
	 * Writes out by hand the same form buildJsi produces, with the action in double quotes.
	 * andpay.addTxnPlanToCalendar takes (jsTxnPlanReq, callback) and sends the request as
	 * para=[jsTxnPlanReq].
	 */
	@AndpayJsInject
	public String injectAddTxnPlanToCalendarInterface() {
		StringBuilder sb = new StringBuilder();
		// In every annotated method, the name after "andpay." matches the action literal. The JS
		// parameter names are local to the function, so renaming them changes nothing for the
		// pages that call it.
		sb.append("andpay.addTxnPlanToCalendar=")
			.append("function(jsTxnPlanReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"addTxnPlanToCalendar\";")
			.append("invokeModel.para=[jsTxnPlanReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * andpay.addressBookInfo takes the request first and the callback second. JavaScript binds
	 * arguments by position, so a page that passes only a function gets that function placed into
	 * para, and no callback reaches invokeEvent.
	 */
	@AndpayJsInject
	public String injectAddressBookInfoInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.addressBookInfo=")
			.append("function(jsAuthorizeContactsReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"addressBookInfo\";")
			.append("invokeModel.para=[jsAuthorizeContactsReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}

    /**
     * andpay.saveQrCode forwards one qrUrl value as para=[qrUrl]. The value is wrapped as given,
     * and nothing here checks its type or content.
     */
    @AndpayJsInject
    public String injectSaveQrCode() {
        StringBuilder sb = new StringBuilder();
        sb.append("andpay.saveQrCode=")
                .append("function(qrUrl,")
                .append("callback")
                .append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
                .append("invokeModel.action=\"saveQrCode\";")
                .append("invokeModel.para=[qrUrl];")
                .append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
        return sb.toString();
    }
	
	/**
	 * Passes the request object through as the only para element, under an action string equal to
	 * the property name.
	 */
	@AndpayJsInject
	public String injectAlipayInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.alipay=")
			.append("function(alipayInfoReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"alipay\";")
			.append("invokeModel.para=[alipayInfoReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * authorizeContacts takes a parameter with the same name as addressBookInfo and
	 * checkAddressBookAuth. Each sends a different action string, so the three calls reach the
	 * bridge as distinct actions.
	 */
	@AndpayJsInject
	public String injectAuthorizeContactsInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.authorizeContacts=")
			.append("function(jsAuthorizeContactsReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"authorizeContacts\";")
			.append("invokeModel.para=[jsAuthorizeContactsReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * andpay.backHome takes only a callback. invokeModel.para is never assigned, so the model
	 * carries just the action.
	 */
	@AndpayJsInject
	public String injectBackHomeInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.backHome=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"backHome\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * cacheData sends jsCacheDataReq as para. getCacheData further down uses the same argument
	 * shape under its own action.
	 */
	@AndpayJsInject
	public String injectCacheDataInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.cacheData=")
			.append("function(jsCacheDataReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"cacheData\";")
			.append("invokeModel.para=[jsCacheDataReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * checkAddressBookAuth keeps the request-then-callback order of the other contact calls.
	 */
	@AndpayJsInject
	public String injectCheckAddressBookAuthInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.checkAddressBookAuth=")
			.append("function(jsAuthorizeContactsReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"checkAddressBookAuth\";")
			.append("invokeModel.para=[jsAuthorizeContactsReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * closeAndLogout is one of the callback-only functions, and its string contains no para line.
	 */
	@AndpayJsInject
	public String injectCloseAndLogoutInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.closeAndLogout=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"closeAndLogout\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * The Java method name does not set the JS name. This method emits andpay.closeWebView with
	 * the action literal "closeWebView".
	 */
	@AndpayJsInject
	public String injectCloseInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.closeWebView=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"closeWebView\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * closePopWebWindow takes a jsBaseResp value first and forwards it unchanged as the single
	 * para element.
	 */
	@AndpayJsInject
	public String injectClosePopWebWindowInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.closePopWebWindow=")
			.append("function(jsBaseResp,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"closePopWebWindow\";")
			.append("invokeModel.para=[jsBaseResp];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * closeWebCampaignAndActivity and closeWebCampaign below are separate callback-only functions
	 * with different action strings.
	 */
	@AndpayJsInject
	public String injectCloseWebCampaignAndActivityInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.closeWebCampaignAndActivity=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"closeWebCampaignAndActivity\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * Emits andpay.closeWebCampaign. As in every callback-only definition here, the first and only
	 * argument is the callback.
	 */
	@AndpayJsInject
	public String injectCloseWebCampaignInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.closeWebCampaign=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"closeWebCampaign\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * andpay.crawl wraps crawlRequest in a one-element array, the form that all request-taking
	 * functions here use for para.
	 */
	@AndpayJsInject
	public String injectCrawlInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.crawl=")
			.append("function(crawlRequest,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"crawl\";")
			.append("invokeModel.para=[crawlRequest];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * deletePassword declares no request parameter, so invokeEvent receives only the model with
	 * its action, plus the callback.
	 */
	@AndpayJsInject
	public String injectDeletePassword() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.deletePassword=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"deletePassword\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * deleteTxnPlanFromCalendar pairs with addTxnPlanToCalendar, and each wraps its own request
	 * object as para.
	 */
	@AndpayJsInject
	public String injectDeleteTxnPlanFromCalendarInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.deleteTxnPlanFromCalendar=")
			.append("function(jsDeleteTxnPlanReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"deleteTxnPlanFromCalendar\";")
			.append("invokeModel.para=[jsDeleteTxnPlanReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * deviceInfo takes only a callback, which is passed straight through as the second argument of
	 * invokeEvent.
	 */
	@AndpayJsInject
	public String injectDeviceInfoInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.deviceInfo=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"deviceInfo\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * getCacheData has the same signature as cacheData and uses the action "getCacheData".
	 */
	@AndpayJsInject
	public String injectGetCacheDataInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.getCacheData=")
			.append("function(jsCacheDataReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"getCacheData\";")
			.append("invokeModel.para=[jsCacheDataReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * getLocation is callback-only; the page receives whatever the bridge passes back through that
	 * callback.
	 */
	@AndpayJsInject
	public String injectGetLocationInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.getLocation=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"getLocation\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}

    /**
     * getLoginInfo is callback-only, with its property and action both taken from the literal
     * below.
     */
    @AndpayJsInject
    public String injectGetLoginInfo() {
        StringBuilder sb = new StringBuilder();
        sb.append("andpay.getLoginInfo=")
                .append("function(")
                .append("callback")
                .append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
                .append("invokeModel.action=\"getLoginInfo\";")
                .append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
        return sb.toString();
    }

	/**
	 * getRuntimeValue sends jsRuntimeValueReq as the single para element.
	 */
	@AndpayJsInject
	public String injectGetRuntimeValueInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.getRuntimeValue=")
			.append("function(jsRuntimeValueReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"getRuntimeValue\";")
			.append("invokeModel.para=[jsRuntimeValueReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * getUserInfo is callback-only, and the emitted model carries no para.
	 */
	@AndpayJsInject
	public String injectGetUserInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.getUserInfo=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"getUserInfo\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}

    /**
     * andpay.installChecker takes (req, callback). Here the first two appends share a source line,
     * but the emitted text has the same shape as in the other methods.
     */
    @AndpayJsInject
    public String injectInstallChecker() {
        StringBuilder sb = new StringBuilder();
        sb.append("andpay.installChecker=")
                .append("function(req,").append("callback")
                .append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
                .append("invokeModel.action=\"installChecker\";")
                .append("invokeModel.para=[req];")
                .append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
        return sb.toString();
    }

	/**
	 * isShowBottomBar forwards jsShowBottomReq as para. The request comes first and the callback
	 * last.
	 */
	@AndpayJsInject
	public String injectIsShowBottomBarInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.isShowBottomBar=")
			.append("function(jsShowBottomReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"isShowBottomBar\";")
			.append("invokeModel.para=[jsShowBottomReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * mpayCallback wraps jsMpayResult as the only para element.
	 */
	@AndpayJsInject
	public String injectMpayCallbackInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.mpayCallback=")
			.append("function(jsMpayResult,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"mpayCallback\";")
			.append("invokeModel.para=[jsMpayResult];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * nativeGoLogin is callback-only.
	 */
	@AndpayJsInject
	public String injectNativeGoLoginInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.nativeGoLogin=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"nativeGoLogin\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * nativeGoRealName is callback-only, the same shape as nativeGoLogin with a different action
	 * string.
	 */
	@AndpayJsInject
	public String injectNativeGoRealNameInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.nativeGoRealName=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"nativeGoRealName\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}

    /**
     * openAppStore forwards req as para=[req].
     */
    @AndpayJsInject
    public String injectOpenAppStore() {
        StringBuilder sb = new StringBuilder();
        sb.append("andpay.openAppStore=")
                .append("function(req,")
                .append("callback")
                .append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
                .append("invokeModel.action=\"openAppStore\";")
                .append("invokeModel.para=[req];")
                .append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
        return sb.toString();
    }
	
	/**
	 * openNotification is callback-only. queryNotificationPermission further down has the same
	 * shape with its own action.
	 */
	@AndpayJsInject
	public String injectOpenNotificationInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.openNotification=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"openNotification\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * The space after the comma in the emitted parameter list has no effect on the script.
	 * jsOutUrlReq is sent as para.
	 */
	@AndpayJsInject
	public String injectOpenOuterUrlInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.openOuterUrl=")
			.append("function(jsOutUrlReq, ")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"openOuterUrl\";")
			.append("invokeModel.para=[jsOutUrlReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * The parameter is spelled JsPermissionReq with a capital J, and queryPermission uses the same
	 * name. Because the name is local, that spelling matters only inside the generated function.
	 */
	@AndpayJsInject
	public String injectOpenPermissionInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.openPermission=")
			.append("function(JsPermissionReq, ")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"openPermission\";")
			.append("invokeModel.para=[JsPermissionReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * parseReportHtml forwards reportReq as the single para element.
	 */
	@AndpayJsInject
	public String injectParseReportHtml() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.parseReportHtml=")
			.append("function(reportReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"parseReportHtml\";")
			.append("invokeModel.para=[reportReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * partyInfo is callback-only. partySettleInfo and updatePartyInfo below share this shape with
	 * different actions.
	 */
	@AndpayJsInject
	public String injectPartyInfoInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.partyInfo=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"partyInfo\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * partySettleInfo is callback-only.
	 */
	@AndpayJsInject
	public String injectPartySettleInfoInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.partySettleInfo=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"partySettleInfo\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * Although the Java method name ends in Event, the emitted property is andpay.postMessage. It
	 * is set on the andpay object and does not replace window.postMessage.
	 */
	@AndpayJsInject
	public String injectPostMessageEventInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.postMessage=")
			.append("function(jsPostMessage,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"postMessage\";")
			.append("invokeModel.para=[jsPostMessage];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * queryNotificationPermission is callback-only.
	 */
	@AndpayJsInject
	public String injectQueryNotificationPermissionInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.queryNotificationPermission=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"queryNotificationPermission\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * queryPermission has the same argument shape as openPermission and sends its request as para.
	 */
	@AndpayJsInject
	public String injectQueryPermissionInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.queryPermission=")
			.append("function(JsPermissionReq, ")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"queryPermission\";")
			.append("invokeModel.para=[JsPermissionReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}

    /**
     * raiseQuota is callback-only. The model carries only the action.
     */
    @AndpayJsInject
    public String injectRaiseQuota() {
        StringBuilder sb = new StringBuilder();
        sb.append("andpay.raiseQuota=")
                .append("function(")
                .append("callback")
                .append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
                .append("invokeModel.action=\"raiseQuota\";")
                .append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
        return sb.toString();

    }
	
	/**
	 * reloadUrl is callback-only, so the page supplies nothing but the callback and the bridge
	 * receives only the action.
	 */
	@AndpayJsInject
	public String injectReloadUrlInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.reloadUrl=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"reloadUrl\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * saveApplyReportTime is callback-only.
	 */
	@AndpayJsInject
	public String injectSaveApplyReportTime() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.saveApplyReportTime=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"saveApplyReportTime\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * The generated saveLoginInfo sends only its first argument, loginInfoReg, as the single para
	 * element. It hands its last argument to invokeEvent as the callback.
	 */
	@AndpayJsInject
	public String injectSaveLoginInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.saveLoginInfo=")
			.append("function(loginInfoReg,")
			.append("crawlRequest,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"saveLoginInfo\";")
			.append("invokeModel.para=[loginInfoReg];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}

    /**
     * scanCheats forwards its type argument as para=[type].
     */
    @AndpayJsInject
    public String injectScanCheats() {
        StringBuilder sb = new StringBuilder();
        sb.append("andpay.scanCheats=")
                .append("function(type,")
                .append("callback")
                .append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
                .append("invokeModel.action=\"scanCheats\";")
                .append("invokeModel.para=[type];")
                .append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
        return sb.toString();
    }
	
	/**
	 * Takes one request value and forwards it as para under the action sendCrawlSourceContent.
	 */
	@AndpayJsInject
	public String injectSendCrawlSourceContentInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.sendCrawlSourceContent=")
			.append("function(jsMixpanelEvent,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"sendCrawlSourceContent\";")
			.append("invokeModel.para=[jsMixpanelEvent];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * Forwards its single request value as para under the action literal below, which matches the
	 * property name.
	 */
	@AndpayJsInject
	public String injectSendMixpanelEventInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.sendMixpanelEvent=")
			.append("function(jsMixpanelEvent,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"sendMixpanelEvent\";")
			.append("invokeModel.para=[jsMixpanelEvent];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * share and sharePanel below both take shareReq. They differ only in their action string.
	 */
	@AndpayJsInject
	public String injectShareInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.share=")
			.append("function(shareReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"share\";")
			.append("invokeModel.para=[shareReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * sharePanel wraps shareReq as para, the same way share does.
	 */
	@AndpayJsInject
	public String injectSharePanelInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.sharePanel=")
			.append("function(shareReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"sharePanel\";")
			.append("invokeModel.para=[shareReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * showCampaignDialog forwards its scenario argument as the only para element.
	 */
	@AndpayJsInject
	public String injectShowCampaignDialog() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.showCampaignDialog=")
			.append("function(scenario,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"showCampaignDialog\";")
			.append("invokeModel.para=[scenario];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * showCommonDialog sends campaignInfosResp as para. The space after the comma in the parameter
	 * list has no effect.
	 */
	@AndpayJsInject
	public String injectShowCommonDialogInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.showCommonDialog=")
			.append("function(campaignInfosResp, ")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"showCommonDialog\";")
			.append("invokeModel.para=[campaignInfosResp];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * showDialog wraps jsDialogInfo as para.
	 */
	@AndpayJsInject
	public String injectShowDialogInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.showDialog=")
			.append("function(jsDialogInfo, ")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"showDialog\";")
			.append("invokeModel.para=[jsDialogInfo];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * showToast wraps jsToastHintInfo as para and passes the callback through to invokeEvent.
	 */
	@AndpayJsInject
	public String injectShowToastInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.showToast=")
			.append("function(jsToastHintInfo, ")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"showToast\";")
			.append("invokeModel.para=[jsToastHintInfo];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * startRepay sends jsRepayReq as the single para element.
	 */
	@AndpayJsInject
	public String injectStartRepayInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.startRepay=")
			.append("function(jsRepayReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"startRepay\";")
			.append("invokeModel.para=[jsRepayReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * txnPlanMpaySuccess is callback-only.
	 */
	@AndpayJsInject
	public String injectTxnPlanMpaySuccessInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.txnPlanMpaySuccess=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"txnPlanMpaySuccess\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * updatePartyInfo is callback-only.
	 */
	@AndpayJsInject
	public String injectUpdatePartyInfoInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.updatePartyInfo=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"updatePartyInfo\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * uploadPhoto is callback-only. By contrast, takePhoto from buildJsi declares a para argument.
	 */
	@AndpayJsInject
	public String injectUploadPhotoInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.uploadPhoto=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"uploadPhoto\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * Callback-only function whose property name and action both come from the literal below.
	 */
	@AndpayJsInject
	public String injectZhimaInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.zhima=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"zhima\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * Emits andpay.errMsgTranslator as a callback-only function. The Java method name does not
	 * affect the emitted text.
	 */
	@AndpayJsInject
	public String injectetErrMsgTranslator() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.errMsgTranslator=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"errMsgTranslator\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * Emits andpay.localPush, which sends pushInfoReq as para.
	 */
	@AndpayJsInject
	public String injectetLocalPush() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.localPush=")
			.append("function(pushInfoReq,")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"localPush\";")
			.append("invokeModel.para=[pushInfoReq];")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * Emits a callback-only andpay.saveApplyReportTime definition.
	 */
	@AndpayJsInject
	public String injectetSaveApplyReportTime() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.saveApplyReportTime=")
			.append("function(")
			.append("callback")
			.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
			.append("invokeModel.action=\"saveApplyReportTime\";")
			.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * getContact is callback-only. The deeper indentation of the appends is only source
	 * formatting.
	 */
	@AndpayJsInject
	public String injectgetGetContactInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.getContact=")
				.append("function(")
				.append("callback")
				.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
				.append("invokeModel.action=\"getContact\";")
				.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}



	/**
	 * getFingerprints is callback-only.
	 */
	@AndpayJsInject
	public String injectgetGetFingerprintsInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.getFingerprints=")
				.append("function(")
				.append("callback")
				.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
				.append("invokeModel.action=\"getFingerprints\";")
				.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	
	/**
	 * Callback-only definition. The emitted property name is the literal below, not the Java
	 * method name.
	 */
	@AndpayJsInject
	public String injectgetSaveWeexCompleteReportInterface() {
		StringBuilder sb = new StringBuilder();
		sb.append("andpay.saveWeexCompleteReport=")
				.append("function(")
				.append("callback")
				.append("){var invokeModel=new aps_webviewJsBridge.InvokeModel();")
				.append("invokeModel.action=\"saveWeexCompleteReport\";")
				.append("aps_webviewJsBridge.invokeEvent(invokeModel,callback)").append("};");
		return sb.toString();
	}
	
	/**
	 * nativeRoute takes only a route argument and declares no callback parameter. It passes null
	 * to invokeEvent, so the page gets no callback from this call. It is built with plain string
	 * concatenation instead of a StringBuilder, but the output has the same form as the other
	 * definitions.
	 */
	@AndpayJsInject
	public String route(){
		return "andpay.nativeRoute=function(route){" +
				"var invokeModel=new aps_webviewJsBridge.InvokeModel();" +
				"invokeModel.action=\"nativeRoute\";" +
				"invokeModel.para=[route];" +
				"aps_webviewJsBridge.invokeEvent(invokeModel,null)" +
				"};";
	}
}
