/*
 * Captures an external launch link and later routes the app to the page it names, keeping the
 * pending link in static state between the two public calls. cacheOuterInterestedTarget checks the
 * intent's data URI, decodes its target and JSON data queries into a new target, and resets the
 * used flag. guideOuterInterestedTarget must run after that; it reads keys in the parsed data map
 * to decide whether login or real-name checks must pass before goTarget publishes an enter event,
 * opens the route and clears the target.
 */
package me.andpay.apos.outer;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import me.andpay.apos.app.module.PageRouterModuleManager;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.ActivityUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.common.validator.RealNameValidator;
import me.andpay.ma.pagerouter.module.util.SchemeUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.publisher.manager.EventPublisherManager;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.RoboGuiceUtil;

public class OuterGuider {
	
	private static final String OUTER_SCHEME = "launcher";
	private static final String OUTER_HOST = "andpay";
	
	/**
	 * t carries the route target and d carries JSON data as URI queries, while l and r are looked
	 * up as keys inside the parsed data map, not in the URI.
	 */
	private static final String OUTER_TARGET_QUERY = "t";
	private static final String OUTER_DATA_QUERY = "d";
	private static final String OUTER_LOGIN_QUERY = "l";
	private static final String OUTER_REALNAME_QUERY = "r";

	/**
	 * Shared by both public methods; null means no link is waiting to be followed.
	 */
	private static OuterInterestedTarget target;
	/**
	 * Set false on each new cache and true on the first login-gated guide call, so later calls
	 * only check the stored login state instead of running the login validator again.
	 */
	private static boolean used;
	
	/**
	 * When the URI fails checkOuterUri, whatever was cached earlier is returned unchanged, which
	 * may be null.
	 */
	public static OuterInterestedTarget cacheOuterInterestedTarget(Intent intent) {
		Uri uri = intent.getData();
		if(checkOuterUri(uri)){
			LogUtil.e("TAG", "receive outer uri:"+uri.toString());
			target = new OuterInterestedTarget();
			// getQueryParameter already decodes once, so Uri.decode here decodes a second time.
			String outerTarget = Uri.decode(uri.getQueryParameter(OUTER_TARGET_QUERY));
			target.setTarget(outerTarget);
			String data = Uri.decode(uri.getQueryParameter(OUTER_DATA_QUERY));
			
			// A blank d leaves the target with no data map.
			if(StringUtil.isNotBlank(data)){
				@SuppressWarnings("rawtypes")
				JSON json = JSON.getDefault();
				@SuppressWarnings("unchecked")
				Map<String, Object> dataMap = json.parseToObject(data, Map.class);
				target.setData(dataMap);
			}
			
			// The decoded strings, not the parsed map, are kept for the enter event.
			target.setParameters(buildParameters(outerTarget, data));
			
			used = false;
		}
		
		return target;
	}
	
	private static Map<String, String> buildParameters(String outerTarget, String data) {
		Map<String, String> params = new HashMap<String, String>();
		params.put(OUTER_TARGET_QUERY, outerTarget);
		params.put(OUTER_DATA_QUERY, data);
		return params;
	}

	/**
	 * If nothing is cached or the activity is not active, nothing happens and the target stays for
	 * a later call.
	 */
	public static void guideOuterInterestedTarget(Activity activity) {
		if(target != null && ActivityUtil.isActive(activity)){
			LogUtil.e("TAG", "guide outer uri:"+target.getTarget());
			// The r key needs both login and real-name validation plus an apply status other than
			// "3". The l and r keys are stripped so the opened page does not receive them.
			if(MapUtil.containsKey(target.getData(), OUTER_REALNAME_QUERY)){
				LoginValidator loginValidator = RoboGuiceUtil.getInjectObject(LoginValidator.class, activity);
				RealNameValidator realNameValidator = RoboGuiceUtil.getInjectObject(RealNameValidator.class, activity);

				if(loginValidator.validateActivityBeforeDelegate(activity, null)
						&& realNameValidator.validateActivityBeforeDelegate(activity, null)){
					AposContext aposContext = RoboGuiceUtil.getInjectObject(AposContext.class, activity);
					PartyInfo ownerPartyInfo = (PartyInfo) aposContext.getAppContext().getAttribute("party");
					//商户申请状态为"3"时不跳转
					String partyApplyStatus = ownerPartyInfo.getApplyStatus();
					if(!"3".equals(partyApplyStatus)){
						target.getData().remove(OUTER_LOGIN_QUERY);
						target.getData().remove(OUTER_REALNAME_QUERY);
						goTarget(activity);
					}
				}

				// Cleared whether or not the checks passed, so a failed real-name check drops the
				// link for good.
				target = null;
			}else if(MapUtil.containsKey(target.getData(), OUTER_LOGIN_QUERY)){
				// On repeat calls the target is kept until the app reports a login, so a call made
				// after login finishes the pending navigation.
				if(used){
					AppStateRepository appState =  RoboGuiceUtil.getInjectObject(AppStateRepository.class, activity);
					if(appState.isLogin()){
						target.getData().remove(OUTER_LOGIN_QUERY);
						goTarget(activity);
					}
					
				}else{
					used = true;
					LoginValidator loginValidator = RoboGuiceUtil.getInjectObject(LoginValidator.class, activity);
					if(loginValidator.validateActivityBeforeDelegate(activity, null)){
						target.getData().remove(OUTER_LOGIN_QUERY);
						goTarget(activity);
					}
				}
			}else{
				// Without l or r in the data, the page opens with no checks.
				goTarget(activity);
			}
		}
	}

	private static void goTarget(Activity activity) {
		// The event must go out before target is set to null, because it reads the target's
		// parameters.
		sendTargetPageEnterEvent();
		PageRouterModuleManager.openWithRoute(activity, target.getTarget(), target.getData());
		target = null;
	}
	
	private static void sendTargetPageEnterEvent() {
		try{
			// Any exception is swallowed, so a failing event publish does not stop the page from
			// opening.
			EventPublisherManager.getInstance().publishOriginalEvent("p_apos_outer_enter", target.getParameters());
		}catch(Exception e){}
	}

	/**
	 * Requires the scheme "launcher", the host "andpay" and a non-blank t. In debug builds that is
	 * enough. In other builds, a target whose decoded scheme passes SchemeUtil.isHttp is also
	 * rejected unless its host equals the single fixed host, while other target schemes are
	 * accepted.
	 */
	private static boolean checkOuterUri(Uri uri){
		boolean isValidScheme = uri != null && OUTER_SCHEME.equals(uri.getScheme());
		boolean isValidHost = isValidScheme && OUTER_HOST.equals(uri.getHost());
		boolean hasTarget = isValidHost && StringUtil.isNotBlank(uri.getQueryParameter(OUTER_TARGET_QUERY));
		
		if(LogUtil.isDebug){
			return hasTarget;
		}else{
			if(hasTarget){
				Uri targetUri = Uri.parse(Uri.decode(uri.getQueryParameter(OUTER_TARGET_QUERY)));
				if(SchemeUtil.isHttp(targetUri.getScheme())){
					if(!"api.partner.example".equals(targetUri.getHost())){
						return false;
					}
				}
			}
			return hasTarget;
		}
	}
	
	
	
	
}
