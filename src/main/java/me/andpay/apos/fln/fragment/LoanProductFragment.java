/*
 * Shows a loan product web page in a web view and connects it to native app features. When the
 * activity is created, the URL comes from the "loan_product_url" property, or from a non-blank
 * "resourceUrl" argument if one is given. The web view then gets its JS bridge, an extended user
 * agent and its listeners, and the page loads after session and brand cookies are set for its
 * domain. Cookies are set again on resume and on each SessionUpdateEvent, and the event bus
 * subscription lasts from onCreateView to onDestroy. onActivityResult sends file chooser, photo
 * and payment results back to the page.
 */
package me.andpay.apos.fln.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.ShareSDK;

import javax.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.common.constant.TakePhotoContants;
import me.andpay.apos.common.contextdata.PartyInfo;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.otto.event.SessionUpdateEvent;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.webview.js.CommonAndpayJsInterface;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsTakePhotoResult;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.eventbus.AMEventBusFactory;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.webview.AndpayWebView;
import me.andpay.webview.util.WebViewUtil;

import org.json.JSONException;
import org.json.JSONObject;

import roboguice.inject.InjectView;

public class LoanProductFragment extends AposBaseFragment {
	private static String TAG = "LoanProductFragment";
	private ValueCallback<Uri> mUploadMessage;
	/**
	 * Request code for the Lollipop and newer file chooser, which returns a Uri array;
	 * onActivityResult compares against it.
	 */
	private final int REQUEST_SELECT_FILE = 100;
	/**
	 * Request code for the older single-Uri file chooser.
	 */
	private final int FILECHOOSER_RESULTCODE = 2;
	private ValueCallback<Uri[]> uploadMessage;
	/**
	 * Stays null until initData runs, so the resume and session-event handlers skip cookie setup
	 * before then.
	 */
	private String url;
	@InjectView(R.id.com_andpay_web_view)
	protected AndpayWebView andpayWebView;
	@Inject
	private AppStateRepository appStateRepository;
	@Inject
	private UserStateRepository userStateRepository;
	@Inject
	public CommonAndroidNativeImpl commonAndroidNativeImpl;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		// Registered on every view creation and unregistered only in onDestroy.
		AMEventBusFactory.getDefaultEeventBus().register(this);
		return inflater.inflate(R.layout.loanproduct_index_fragment, container, false);
	}

	@Override
	protected void doActivityCreated(Bundle savedInstanceState) {
		ShareSDK.initSDK(getRepayCardContext());
		// initData must run before initWebView, because initWebView ends by loading url.
		initData();
		initWebView();
	}

	/**
	 * Only rewrites the cookies with the current session id. The page is not reloaded, so only
	 * later requests carry the new session.
	 */
	public void onEventBackgroundThread(SessionUpdateEvent event) {
		if (url != null) {
			setWebViewCookie(url);
		}
	}

	@Deprecated
	private void refreshSession() {
		loadWebViewWithCookie();
	}

	public void refreshSessionFailed(String responseErr) {
		// A null or blank error falls back to the default network message.
		String err = StringUtil.isBlank(responseErr) ? "客官，您当前网络不稳定，请检查后重试~" : responseErr;
		andpayWebView.showErrorMsg(err);
	}

	@Override
	protected void onResumeProcess() {
		super.onResumeProcess();
		if (url != null) {
			setWebViewCookie(url);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	private boolean isLoadingUrl() {
		return appStateRepository.isLogin() && userStateRepository.isRealName();
	}


	private void setRepayCardRuntimeValue() {
		PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
		if (partyInfo != null) {
			getAppContext().setAttribute("repay_card_partyid", partyInfo.getPartyId());
		}
	}

	private boolean isPartyIdChange() {
		PartyInfo partyInfo = (PartyInfo) getAppContext().getAttribute("party");
		String preUserPartyId = (String) getAppContext().getAttribute("repay_card_partyid");
		if (StringUtil.isBlank(preUserPartyId)) {
			return true;
		} else {
			if (partyInfo != null) {
				if (!preUserPartyId.equals(partyInfo.getPartyId())) {
					return true;
				}
			}

			return false;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		AMEventBusFactory.getDefaultEeventBus().unregister(this);
		ShareSDK.stopSDK(getActivity());
		if (andpayWebView != null) {
			andpayWebView.destroy();
		}

	}

	private void initData() {
		// The property value is the default. For example, a resourceUrl argument of "" keeps the
		// property URL, while any non-blank value replaces it.
		url = PropertiesUtil.getStringValue("loan_product_url");
		if (getArguments() != null) {
			String resourceUrl = getArguments().getString("resourceUrl");
			if (StringUtil.isNotBlank(resourceUrl)) {
				this.url = resourceUrl;
			}
		}
	}


	private void initWebView() {
		andpayWebView.setTitleReceiverListener(new AndpayWebView.TitleReceiverListener() {

			@Override
			public void receiveTitle(String title) {
			}
		});
		// These let page scripts call native code. The same commonAndroidNativeImpl later receives
		// the jsCallback results built in onActivityResult.
		andpayWebView.registerAndpayJsInterface("commonAndpayJsInterface", new CommonAndpayJsInterface());
		andpayWebView.registerAndroidNativeImpl(commonAndroidNativeImpl);
		//拼接user-agent
		WebSettings webSettings = andpayWebView.getWebSettings();
		// Appends the app flag to the existing user agent instead of replacing it.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + AppUtil.getAppUserAgentFlag(getRepayCardContext()));

		andpayWebView.setRefreshListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Reloads the page with fresh cookies, then hides the error panel that
				// refreshSessionFailed may have shown.
				refreshSession();
				andpayWebView.hideErrorMsg();
			}
		});

		andpayWebView.setLoadingUrlListener(new AndpayWebView.LoadingUrlListener() {
			@Override
			public void loadingStatus(boolean loadingStatus) {

			}

			@Override
			public void loadingUrl(String loadingUrl) {
				LinearLayout error_lay = (LinearLayout) andpayWebView.findViewById(R.id.error_lay);
				// While the error layout is showing, the back button inside the web view is hidden
				// for each new URL load.
				if (error_lay.getVisibility() == View.VISIBLE) {
					View backBt = andpayWebView.findViewById(R.id.back_btn);
					backBt.setVisibility(View.GONE);
				}
			}
		});

		loadWebViewWithCookie();
	}

	private void setWebViewCookie(String url) {
		// The session id is read on every call, so after a session update the new id is written.
		RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);

		String domain = WebViewUtil.parseDomain(url);
		// Each cookie is added in two ways: through the web view's global cookies, and through
		// WebViewUtil, but the second only when a non-blank domain was parsed.
		andpayWebView.addGlobalCookie(domain, "ti-lnk.session=" + rpcModule.getSessionId());
		andpayWebView.addGlobalCookie(domain, "adp_brandCode=" + AppUtil.getBrandCode(getRepayCardContext()));

		if (StringUtil.isNotBlank(domain)) {
			WebViewUtil.addCookie(getRepayCardContext(), domain, "ti-lnk.session=" + rpcModule.getSessionId());
			WebViewUtil.addCookie(getRepayCardContext(), domain, "adp_brandCode=" + AppUtil.getBrandCode(getRepayCardContext()));
		}
	}

	public void loadWebViewWithCookie() {
		// Cookies are set before loadUrl so the first request already carries the session.
		setWebViewCookie(url);
		andpayWebView.loadUrl(url);
	}


	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Handles results by request code: 100, 2, 1233 and 0xFF01 each have a branch, and any
		// other code shows a failure toast.
		if (requestCode == REQUEST_SELECT_FILE) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
				// The pending callback is held in a static field on AndpayWebView. On versions
				// before Lollipop, code 100 is ignored.
				uploadMessage = AndpayWebView.uploadMessage;
				if (uploadMessage == null) return;
				// parseResult yields null on a cancelled or empty result, which still completes
				// the page's pending chooser.
				uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
				uploadMessage = null;
			}
		} else if (requestCode == FILECHOOSER_RESULTCODE) {
			mUploadMessage = AndpayWebView.mUploadMessage;
			if (null == mUploadMessage) return;
			// A cancelled result or a missing intent delivers null, so the page is not left
			// waiting.
			Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
			mUploadMessage.onReceiveValue(result);
			mUploadMessage = null;
		} else {
			int takePhotoRequestId = 1233;
			// Photo results are sent only on RESULT_OK. The image goes back as base64, plus the
			// recognised card number when a bank card was captured.
			if (requestCode == takePhotoRequestId) {
				if (resultCode == Activity.RESULT_OK) {
					String imgPath = intent.getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT);
					JsTakePhotoResult resp = new JsTakePhotoResult();
					resp.setResult(true);
					resp.setImgBase64(PhotoBitmapUtils.getBase64(imgPath));

					//如果是银行卡拍照，那么需要在这里添加识别到银行卡cardNo入参
					if (intent.hasExtra(TakePhotoContants.BANK_CARD_RESULT)) {
						String cardNo = intent.getStringExtra(TakePhotoContants.BANK_CARD_RESULT);
						resp.setCardNo(cardNo);
					}
					commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
				}

			} else {
				int REQUEST_CODE_PAY = 0xFF01;
				if (requestCode == REQUEST_CODE_PAY) {
					// A missing intent or extra is parsed as "{}", which leaves respCode "" and
					// gives a failure response. For example, {"resp_code":"00"} sends result true,
					// while {"resp_code":"05"} sends false with the retry message.
					String prisaliaPayResult = intent == null ? null : intent.getStringExtra("prisaliaPayResult");
					try {
						JSONObject jsonObject = new JSONObject(prisaliaPayResult == null ? "{}" : prisaliaPayResult);
						String respCode = "";
						if (!jsonObject.isNull("resp_code")) {
							respCode = jsonObject.optString("resp_code");
						}
						JsBaseResp resp = new JsBaseResp();
						if (respCode.equals("00")) {
							resp.setResult(true);
						} else {
							resp.setMessage("支付失败，稍后重试");
							resp.setResult(false);
						}
						commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
					} catch (JSONException e) {
						// Malformed JSON is only logged, and no callback reaches the page.
						LogUtil.e(TAG, "prisalia failed", e);
					}
				} else {
					Toast.makeText(getRepayCardContext(), "Failed to Upload Image", Toast.LENGTH_LONG).show();
				}
			}
		}
	}

	private Activity getRepayCardContext() {
		// getActivity returns null while the fragment is not attached.
		return getActivity();
	}
}
