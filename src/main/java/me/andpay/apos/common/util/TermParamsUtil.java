/*
 * Reads terminal parameters kept as JSON strings in the app's TiContext, deserializes them into a
 * TermParaSet, and exposes single keys as flags, URLs, amounts and nested objects. getTermParaSet
 * builds a per-user key from login_his_user plus login_select_party_id plus "_term_params", and
 * falls back to "term_params" when either part is blank. The help center methods pick the
 * logged-in or logged-out set from AppStateRepository. Each lookup deserializes afresh, with no
 * caching, and switch values count as on only when they equal "1". Campaign rates live under a
 * separate per-user key as "code:rate" pairs joined by ";".
 */
package me.andpay.apos.common.util;

import android.app.Activity;
import android.content.Context;

import java.math.BigDecimal;
import java.math.RoundingMode;

import me.andpay.ac.term.api.info.TermParaSet;
import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.model.MultiBrandParams;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.tam.model.UpwAppPara;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.context.TiContext;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class TermParamsUtil {
	
	/**
	 * Returns null when no parameter set is stored. Otherwise it copies the time spans and prefix
	 * as stored, and sets the flags and amounts only when their keys are present.
	 */
	public static MultiBrandParams getMultiBrandParams(TiApplication application) {
		TermParaSet termParaSet=getTermParaSet(application);
		if(termParaSet==null || termParaSet.getTermParas()==null){
			return null;
		}
		
		MultiBrandParams multiBrandParams=new MultiBrandParams();
		String suppMedia = termParaSet.getTermParas().get("supportMSRMediaTypes");
		if(StringUtil.isNotBlank(suppMedia)){
			// True when the value contains the character 1 anywhere, such as "0,1".
			multiBrandParams.setSupportAudioCardReader(suppMedia.contains("1"));
		}

		String d0TxnFullTimeFlag = termParaSet.getTermParas().get("D0TxnFullTimeFlag");
		String d0TxnTimeSpan =  termParaSet.getTermParas().get("d0TxnTimeSpan");
		String d0TxnExceptTimeSpan =  termParaSet.getTermParas().get("D0TxnExceptTimeSpan");
		String d0TxnFullTimeSpan =  termParaSet.getTermParas().get("D0TxnFullTimeSpan");
		String nposTimeSpan = termParaSet.getTermParas().get("nposTimeSpan");
		multiBrandParams.setD0TxnTimeSpan(d0TxnTimeSpan);
		multiBrandParams.setD0TxnExceptTimeSpan(d0TxnExceptTimeSpan);
		multiBrandParams.setD0TxnFullTimeSpan(d0TxnFullTimeSpan);
		multiBrandParams.setNposTimeSpan(nposTimeSpan);
		if(StringUtil.isNotBlank(d0TxnFullTimeFlag)){

			multiBrandParams.setD0FullTxnTimeFlag("1".equals(d0TxnFullTimeFlag));
		}
		String d0TxnMinAmtStr = termParaSet.getTermParas().get("d0TxnMinAmt");
		if(d0TxnMinAmtStr != null){
			// Goes through double, then rounds to 2 decimals HALF_UP. "12.345" becomes 12.35,
			// because BigDecimal.valueOf uses the double's shortest string. A non-numeric value
			// throws NumberFormatException out of this method.
			BigDecimal d0TxnMinAmt =BigDecimal.valueOf(Double.parseDouble(d0TxnMinAmtStr)).setScale(2, RoundingMode.HALF_UP);
			multiBrandParams.setD0TxnMinAmt(d0TxnMinAmt);
		}
		String d0TxnMaxAmtStr = termParaSet.getTermParas().get("d0TxnMaxAmt");
		if(d0TxnMaxAmtStr != null){
			BigDecimal d0TxnMaxAmt = BigDecimal.valueOf(Double.parseDouble(d0TxnMaxAmtStr)).setScale(2, RoundingMode.HALF_UP);
			multiBrandParams.setD0TxnMaxAmt(d0TxnMaxAmt);
		}

		String bluetoothMSRPrefix=termParaSet.getTermParas().get("bluetoothMSRPrefix");
		multiBrandParams.setBluetoothMSRPrefix(bluetoothMSRPrefix);

		String openICC = termParaSet.getTermParas().get("openICC");
		if(StringUtil.isNotBlank(openICC)){

			multiBrandParams.setOpenICC("1".equals(openICC));
		}
		
		return multiBrandParams;
	}
	
	
	/**
	 * A missing parameter set means false.
	 */
	public static boolean supportAudio(TiApplication application) {
		//default 不支持音频刷卡
		MultiBrandParams multiBrandParams = getMultiBrandParams(application);
		if(multiBrandParams==null){
			return false;
		}
		
		return multiBrandParams.isSupportAudioCardReader();
	}
	
	public static boolean openICC(TiApplication application) {
		MultiBrandParams multiBrandParams = getMultiBrandParams(application);
		if(multiBrandParams==null){
			return false;
		}
		
		return multiBrandParams.isOpenICC();
	}
	
	public static String getBluetoothMsrPrefix(TiApplication application){
		MultiBrandParams multiBrandParams = getMultiBrandParams(application);
		if(multiBrandParams==null){
			return null;
		}
		
		return multiBrandParams.getBluetoothMSRPrefix();
	}
	
	/**
	 * Gives "" when no parameter set is stored.
	 */
	public static String getQuatoFeePageUrl(TiApplication application){
		TermParaSet termParaSet=getTermParaSet(application);
		if(termParaSet!=null && termParaSet.getTermParas()!=null){
			return termParaSet.getTermParas().get("feeRateSite");
		}
		return "";
	}

	public static String getHelpCenterPageUrl(TiApplication application,String key,String channel){
		AppStateRepository appStateRepository = RoboGuiceUtil.getInjectObject(AppStateRepository.class, application.getApplicationContext());
		// When logged out, uses the set stored under "term_params" only.
		TermParaSet termParaSet = appStateRepository.isLogin()?getTermParaSet(application):getUnloginTermParaSet(application);

		if(termParaSet!=null && termParaSet.getTermParas()!=null){
			String helpCenterUrl = termParaSet.getTermParas().get(key);
			// Only the feedback key gets the channel appended, as raw text. A stored "abc" with
			// channel "01" becomes "abc01".
			if(channel!=null && StringUtil.isNotBlank(helpCenterUrl) && "helpCenterFeedBackSite".equals(key)){ // 添加参数的逻辑
				helpCenterUrl = helpCenterUrl + channel;
			}
			return helpCenterUrl;
		}
		return "";
	}

	public static String getTxnHelpUrl(TiApplication application,String key){

		TermParaSet termParaSet=getTermParaSet(application);
		if(termParaSet!=null && termParaSet.getTermParas()!=null){
			return termParaSet.getTermParas().get(key);
		}
		return "";
	}

	/***
	 * 跳转到帮助中心页面
	 * @param activity
	 * @param application
     */
	public static void jumpToHelpCenterPageUrl(Activity activity,TiApplication application,String key,String channel){

		String url = TermParamsUtil.getHelpCenterPageUrl(application,key,channel);
		// A blank URL is normalized to "" before routing.
		url = StringUtil.isBlank(url) ? "" :url;
		PageRouterModuleManager.openWithRoute(activity, url, null);
	}


	/**
	 * @return true 帮助中心开关开启
	 */
	public static boolean isWebHelpCenterOpen(TiApplication application){
		AppStateRepository appStateRepository = RoboGuiceUtil.getInjectObject(AppStateRepository.class, application.getApplicationContext());
		TermParaSet termParaSet = appStateRepository.isLogin()?getTermParaSet(application):getUnloginTermParaSet(application);
		// On only when the value is exactly "1"; a missing set or key means off.
		return termParaSet != null && termParaSet.getTermParas() != null
				&& "1".equals(termParaSet.getTermParas().get("helperCenterSwitch"));
	}

	public static boolean isWebDeviceRepairmentOpen(TiApplication application){
		// Unlike the help center switch, this always reads the login-dependent set.
		TermParaSet termParaSet = getTermParaSet(application);
		return termParaSet != null && termParaSet.getTermParas() != null
				&& "1".equals(termParaSet.getTermParas().get("deviceRepairmentSwitch"));
	}


	public static String getDeviceRepairmentPageUrl(TiApplication application,String param){
		TermParaSet termParaSet=getTermParaSet(application);
		if(termParaSet!=null && termParaSet.getTermParas()!=null){
			return termParaSet.getTermParas().get(param);
		}

		return null;
	}

	public static String getWebRemoveCookieFlag(TiApplication application){
		TermParaSet termParaSet=getTermParaSet(application);
		if(termParaSet!=null && termParaSet.getTermParas()!=null){
			return termParaSet.getTermParas().get("webRemoveAllCookie");
		}

		return null;
	}


	/**
	 * Routes to the URL stored under deviceRepairmentSite, normalized to "" when blank.
	 */
	public static void jumpToDeviceRepairmentPageUrl(Activity activity,TiApplication application){

		String url = getDeviceRepairmentPageUrl(application,"deviceRepairmentSite");
		url = StringUtil.isBlank(url) ? "" :url;
		PageRouterModuleManager.openWithRoute(activity, url, null);
	}
	/**
	 * 获取提现到账的营业时间
	 * @param ctx
	 * @return
	 */
	public static String getWithdrawWorkTime(Context ctx){
		// Requires the application context to be a TiApplication, and expects a stored parameter
		// set, since getTermParaSet returns null when none exists.
		TiApplication application = (TiApplication) ctx.getApplicationContext();

		TermParaSet termParaSet = getTermParaSet(application);
		return MapUtil.get(termParaSet.getTermParas(), "fastpayWithdrawTime");
	}
	
	public static String getZMXYAppId(Context ctx){
		TiApplication application = (TiApplication) ctx.getApplicationContext();

		String appId = getTermParaValue(application, "zmxyAppId");
		// A blank or missing zmxyAppId falls back to the fixed literal below.
		if(StringUtil.isBlank(appId))
			return "YOUR_ZMXY_APP_ID";
		return appId;
	}
	
	
	
	public static TermParaSet getTermParaSet(Context ctx){
		
		TiContext tiContext = AposContextUtil.getAppConfig(ctx);
		String loginHisUser = (String)tiContext.getAttribute("login_his_user");
		String selectPartId = (String)tiContext.getAttribute("login_select_party_id");
		
		// For example, user "u1" and party "p9" give the key "u1p9_term_params".
		String termSetKey = loginHisUser + selectPartId + "_term_params";
		String termSets = (String)tiContext.getAttribute(termSetKey);
		
		// 没有登录用户或商户时使用未登录的参数
		if(!StringUtil.isNotBlank(loginHisUser) || !StringUtil.isNotBlank(selectPartId)){
			termSets = (String)tiContext.getAttribute("term_params");
		}
		

		if(StringUtil.isNotBlank(termSets)){
				// Deserializes a new object on each call, so edits to the result are not stored
				// back.
				return JacksonSerializer.newPrettySerializer().deserialize(TermParaSet.class, termSets);
		}
		
		return null;
	}
	
	public static String getCampaignRateConfig(TiApplication ctx, String parmaCode){
		String rateStr=null;
		TiContext tiContext = ctx.getContextProvider().provider(3);
		String loginHisUser = (String)tiContext.getAttribute("login_his_user");
		String selectPartId = (String)tiContext.getAttribute("login_select_party_id");
		// Same key pattern with a "_campaign_occur_rate" suffix. Unlike getTermParaSet, there is
		// no logged-out fallback.
		String rateKey = loginHisUser + selectPartId + "_campaign_occur_rate";
		rateStr = (String)tiContext.getAttribute(rateKey);
		
		if(StringUtil.isNotBlank(rateStr)){
			return getRateStr(rateStr, parmaCode);
		}
		
		return null;
	}
	
	/**
	 * Splits entries on ";" and each entry on ":", returning the first rate whose code matches.
	 * For "A:0.38;B:0.5" with "B" it gives "0.5", and null when no code matches.
	 */
	private static String getRateStr(String totalRateStr, String param) {
		String[] rateTypes = StringUtil.split(totalRateStr,";"); 
		
		for (String rateType : rateTypes) {
			String[] typeAndRate = StringUtil.split(rateType, "\\:");
			if(typeAndRate[0].equals(param)){
				return typeAndRate[1];
			}
		}
		return null;
	}


	/**
	 * 获取未登录的TermParaSet
	 * @param application
	 * @return
	 */
	public static TermParaSet getUnloginTermParaSet(TiApplication application){
		// Reads only the logged-out "term_params" entry, regardless of login state.
		TiContext tiContext = application.getContextProvider().provider(3);
		String termSets = (String) tiContext.getAttribute("term_params");
		return StringUtil.isNotBlank(termSets)
				? JacksonSerializer.newPrettySerializer().deserialize(TermParaSet.class, termSets) : null;
	}

    public static UpwAppPara getUpwAppPara(Context context) {
        TiApplication application = (TiApplication) context.getApplicationContext();

        String paraStr = getTermParaValue(application, "upwAppPara");
        if(StringUtil.isNotBlank(paraStr)){
            // The parameter value is itself JSON, deserialized into UpwAppPara.
            return JacksonSerializer.newPrettySerializer().deserialize(UpwAppPara.class,paraStr);
        }else {
            return null;
        }
    }

    public static boolean isWeexApp(Context ctx){
        TiContext tiContext = AposContextUtil.getAppConfig(ctx);
        // Always reads the logged-out "term_params" entry, even when a user is logged in.
        String termSets = (String)tiContext.getAttribute("term_params");
        if(StringUtil.isBlank(termSets)){
            return false;
        }
        TermParaSet termParaSet = JacksonSerializer.newPrettySerializer().deserialize(TermParaSet.class,termSets);
        return "1".equals(MapUtil.get(termParaSet.getTermParas(),"weexAppSwitch"));
    }

	public static boolean isWeexDhcApp(Context context){
		TiApplication application = (TiApplication) context.getApplicationContext();
		return "1".equals(getTermParaValue(application, "weexDhcSwitch"));
	}

    /**
     * Returns null for a blank key, a missing parameter set or an empty map; otherwise it returns
     * the raw value from the login-dependent set.
     */
    public static String getTermParaValue(Context context, String termParaKey) {
		if (StringUtil.isBlank(termParaKey)) {
			return null;
		}
		TermParaSet termParaSet = getTermParaSet(context);
		if (termParaSet == null || MapUtil.isEmpty(termParaSet.getTermParas())) {
			return null;
		}
		return MapUtil.get(termParaSet.getTermParas(),termParaKey);
	}
}
