/*
 * Opens the CFC web page for the message list's current instrument once the token request returns.
 * It reads the target URL, background name and access token from the result, puts them into an
 * Intent for WebActivity under the same keys, adds the instrument's app id, and starts that
 * activity.
 */
package me.andpay.apos.cfc.common.callback.impl;

import android.content.Intent;

import me.andpay.ac.term.api.cfc.CFCPartyInfoAccessToken;
import me.andpay.apos.cfc.common.activity.MessageListActivity;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 获取CFC用户的TOKEN
 */
@Deprecated
public class GetCfcTokenCallbackImpl extends AfterProcessWithErrorHandler {

	private static final String AND_TAG = "&";
	
	private static final String INPUT_TAG = "?";
	
	private static final String EQUAL_TAG = "=";
	
	private static final String APP_ID = "appId";
	
	private static final String APP_ACCESS_TOKEN = "appAccessToken";
	
	private static final String OPEN_ID = "openId";
	
	public GetCfcTokenCallbackImpl(MessageListActivity activity) {
		super(activity);
	}

	@Override
	public void afterRequest(ModelAndView resultDataMap) {
		MessageListActivity messageListActivity = (MessageListActivity)activity;
		
		String url= (String) resultDataMap.getValue("cfcWebSkipUrl");
		String cfcBackgroundName= (String) resultDataMap.getValue("cfcWebBackgroundName");
		CFCPartyInfoAccessToken cfcPartyInfoAccessToken = (CFCPartyInfoAccessToken) resultDataMap.getValue("cfcWebAccessToken");
		
		Intent intent = new Intent(messageListActivity, WebActivity.class);
		// The app id comes from the activity's current instrument model, not from the request
		// result.
		intent.putExtra("cfcInstrumentAppId", messageListActivity.getInstrumentModel().getCfcApp().getAppId());
		intent.putExtra("cfcWebBackgroundName", cfcBackgroundName);
		intent.putExtra("cfcWebSkipUrl", url);
		// The token object is turned into a JSON string with Jackson's pretty serializer, so the
		// extra holds text rather than the object itself.
		intent.putExtra("cfcWebAccessToken", JacksonSerializer.newPrettySerializer().serialize(cfcPartyInfoAccessToken));
		messageListActivity.startActivity(intent);
	}

}
