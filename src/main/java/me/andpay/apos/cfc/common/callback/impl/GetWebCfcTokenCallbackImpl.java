/*
 * Loads the CFC web page into the WebActivity's WebView once the URL and access token arrive. The
 * app version, the encoded token, the app id and the open id go with the request as custom
 * headers.
 */
package me.andpay.apos.cfc.common.callback.impl;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import me.andpay.ac.term.api.cfc.CFCPartyInfoAccessToken;
import me.andpay.apos.cfc.common.activity.WebActivity;
import me.andpay.apos.cfc.common.util.CfcUtil;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.timobileframework.mvc.ModelAndView;

/**
 * 获取网页的URL和TOKEN信息并加载
 *
 */
public class GetWebCfcTokenCallbackImpl extends AfterProcessWithErrorHandler {

	public GetWebCfcTokenCallbackImpl(WebActivity activity) {
		super(activity);
	}

	@Override
	public void afterRequest(ModelAndView resultDataMap) {
		WebActivity webActivity = (WebActivity)activity;
		String skipUrl = (String) resultDataMap.getValue("cfcWebSkipUrl");
		String cfcBackgroundName= (String) resultDataMap.getValue("cfcWebBackgroundName");
		CFCPartyInfoAccessToken partyInfoAccessToken = (CFCPartyInfoAccessToken) resultDataMap.getValue("cfcWebAccessToken");
		// The token result must be present, since its fields are read without a null check.
		String appAccessToken = partyInfoAccessToken.getAppAccessToken();
		
		String encodeAppAccessToken = "";
		try {
			// The token is URL-encoded as UTF-8 before it becomes a header, so "a+b/c" is sent as
			// "a%2Bb%2Fc". If encoding throws, the header stays an empty string.
			encodeAppAccessToken = URLEncoder.encode(appAccessToken, "utf-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		String localAppVersion = CfcUtil.getAposVersionName(webActivity);

		Map<String, String> extraHttpHeaders = new HashMap<String, String>();
        extraHttpHeaders.put("Apos-Verify", localAppVersion);
		extraHttpHeaders.put("Apos-Token", encodeAppAccessToken);
		extraHttpHeaders.put("Apos-AppId", partyInfoAccessToken.getAppId());
		extraHttpHeaders.put("Apos-OpenId", partyInfoAccessToken.getOpenId());

		webActivity.webView.loadUrl(skipUrl, extraHttpHeaders);
	}

}
