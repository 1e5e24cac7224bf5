package me.andpay.apos.common.webview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import me.andpay.apos.R;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.callback.impl.UploadCallbackImpl;
import me.andpay.apos.common.callback.impl.ZhimaCallbackImpl;
import me.andpay.apos.common.constant.TakePhotoContants;
import me.andpay.apos.common.helper.ZhimaHelper;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.common.util.ContactInfoUtil;
import me.andpay.apos.common.webview.callback.TimeCallbackImpl;
import me.andpay.apos.common.webview.js.CommonAndpayJsInterface;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsConfigTitleBarReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsContactInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsTakePhotoResult;
import me.andpay.apos.common.webview.util.CommonAndroidNativeUtil;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.mobile.ocr.utils.PhotoBitmapUtils;
import me.andpay.ti.util.AttachmentItem;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PropertiesUtil;
import me.andpay.webview.AndpayWebView;
import me.andpay.webview.util.WebViewUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * Web page opened by route (intent extra "url", optional "title" and "type"). The session is
 * refreshed first and, for the server's own pages, its cookie set for the page's domain before the
 * page loads; only those pages reach native code through the common bridge.
 */
@ContentView(R.layout.common_webview_layout)
public class WebViewActivity extends AposBaseActivity {

    private static final String TAG = WebViewActivity.class.getName();

    private static final int CONTACT_REQUEST_CODE = 1001;

    @InjectView(R.id.com_titlebar)
    protected TiTitleBar titleBar;

    @InjectView(R.id.com_andpay_web_view)
    protected AndpayWebView andpayWebView;

    @Inject
    public CommonAndroidNativeImpl commonAndroidNativeImpl;

    private String url;

    private String title;

    private String type;

    @Override
    protected void doCreate(Bundle savedInstanceState) {
        super.doCreate(savedInstanceState);
        initData();
        initTitleBar();
        initWebView();
        refreshSession();
    }

    private void initData() {
        Intent intent = getIntent();
        url = intent.getStringExtra("url");
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
    }

    private void initTitleBar() {
        titleBar.setTitle(StringUtil.isNotBlank(title) ? title : "网页");
        titleBar.setLeftOperationBack("", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        });
    }

    private void initWebView() {
        andpayWebView.setTitleReceiverListener(new AndpayWebView.TitleReceiverListener() {
            @Override
            public void receiveTitle(String pageTitle) {
                if (StringUtil.isBlank(title) && StringUtil.isNotBlank(pageTitle)) {
                    titleBar.setTitle(pageTitle);
                }
            }
        });
        andpayWebView.registerAndpayJsInterface("commonAndpayJsInterface", new CommonAndpayJsInterface());
        if (isServerPage()) {
            andpayWebView.registerAndroidNativeImpl(commonAndroidNativeImpl);
        }
        WebSettings webSettings = andpayWebView.getWebSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + AppUtil.getAppUserAgentFlag(this));
        andpayWebView.setRefreshListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshSession();
                andpayWebView.hideErrorMsg();
            }
        });
    }

    /**
     * Asks the server for its time, which renews the session; TimeCallbackImpl then loads the page.
     */
    private void refreshSession() {
        EventRequest request = generateSubmitRequest(this);
        request.open("commonAction", "time", EventRequest.Pattern.async);
        request.callBack(new TimeCallbackImpl(this));
        request.submit();
    }

    /**
     * Whether the url is one of the server's own pages, on the host of web_host_url.
     */
    private boolean isServerPage() {
        String domain = WebViewUtil.parseDomain(url);
        return domain != null && domain.equalsIgnoreCase(WebViewUtil.parseDomain(PropertiesUtil.getStringValue("web_host_url")));
    }

    /**
     * Sets the session and brand cookies for a blank type or "common_campaign" on a server page,
     * then loads the url.
     */
    public void loadWebViewWithCookie() {
        if ((StringUtil.isBlank(type) || "common_campaign".equals(type)) && isServerPage()) {
            String domain = WebViewUtil.parseDomain(url);
            String sessionCookie = "ti-lnk.session=" + ModuleManager.getModule(RpcModule.class).getSessionId();
            String brandCookie = "adp_brandCode=" + AppUtil.getBrandCode(this);
            andpayWebView.addGlobalCookie(domain, sessionCookie);
            andpayWebView.addGlobalCookie(domain, brandCookie);
            if (StringUtil.isNotBlank(domain)) {
                WebViewUtil.addCookie(this, domain, sessionCookie);
                WebViewUtil.addCookie(this, domain, brandCookie);
            }
        }
        andpayWebView.loadUrl(url);
    }

    public void refreshSessionFailed(String errorMsg) {
        andpayWebView.showErrorMsg(StringUtil.isBlank(errorMsg) ? "客官，您当前网络不稳定，请检查后重试~" : errorMsg);
    }

    public void configTitleBar(final JsConfigTitleBarReq req) {
        if (req == null) {
            return;
        }
        try {
            if (!req.isShowTitleBar()) {
                titleBar.setVisibility(View.GONE);
                return;
            }
            titleBar.setVisibility(View.VISIBLE);
            View.OnClickListener rightClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    andpayWebView.loadUrl("javascript:window.titleBarRightClick();");
                }
            };
            int iconId = StringUtil.isBlank(req.getRightIcon()) ? 0
                    : getResources().getIdentifier(req.getRightIcon(), "drawable", getPackageName());
            if (iconId != 0) {
                titleBar.setRightOperationImg(iconId, rightClickListener);
            } else if (StringUtil.isNotBlank(req.getRightText())) {
                titleBar.setRightOperationTv(req.getRightText(), rightClickListener);
                if (StringUtil.isNotBlank(req.getRightTextColor())) {
                    titleBar.setRightOperationTvColor(Color.parseColor(req.getRightTextColor().replace("0x", "#")));
                }
                if (req.getRightTextSize() > 0) {
                    titleBar.setRightOperationTvSize(req.getRightTextSize());
                }
            } else {
                titleBar.setRightOperationNull();
            }
            if (req.isHideLeftItem()) {
                titleBar.setLeftOperationNull();
            }
            if (StringUtil.isNotBlank(req.getBackgroundColor())) {
                titleBar.setTitleBarBackgroundColor(Color.parseColor(req.getBackgroundColor().replace("0x", "#")));
            }
            if (StringUtil.isNotBlank(req.getTitleColor())) {
                titleBar.setTitleTextColor(Color.parseColor(req.getTitleColor().replace("0x", "#")));
            }
        } catch (Exception e) {
            LogUtil.e(TAG, "config titleBar error", e);
        }
    }

    /**
     * Starts the sesame credit query; its result reaches the page through zhimaJsCallback.
     */
    public void getZhima() {
        new ZhimaHelper(this, new ZhimaCallbackImpl(this)).init();
    }

    public void zhimaJsCallback(JsBaseResp resp) {
        commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
    }

    /**
     * Lets the user pick a contact; the name and phone go back to the page.
     */
    public void getContact() {
        ContactInfoUtil.fetchContact(this, CONTACT_REQUEST_CODE);
    }

    public void onUploadFileSuccess(AttachmentItem attachmentItem) {
        Map<String, Object> resp = new HashMap<String, Object>();
        resp.put("result", true);
        resp.put("attachmentItem", attachmentItem);
        commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
    }

    public void uploadPictureFailed(String message) {
        JsBaseResp resp = new JsBaseResp();
        resp.setResult(false);
        resp.setMessage(StringUtil.isBlank(message) ? "上传图片失败" : message);
        commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
    }

    private void uploadPhoto(String photoPath) {
        EventRequest eventRequest = generateSubmitRequest(this);
        eventRequest.open("/common/upload.action", "uploadPhoto", EventRequest.Pattern.async);
        eventRequest.callBack(new UploadCallbackImpl(this));
        eventRequest.getSubmitData().put("upload_photo_url_request", photoPath);
        eventRequest.getSubmitData().put("attachment_type_request", "0.L.1");
        eventRequest.submit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == CommonAndroidNativeImpl.TAKE_PHOTO_REQUEST) {
            JsTakePhotoResult result = new JsTakePhotoResult();
            result.setResult(true);
            result.setImgBase64(PhotoBitmapUtils.getBase64(data.getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT)));
            if (data.hasExtra(TakePhotoContants.BANK_CARD_RESULT)) {
                result.setCardNo(data.getStringExtra(TakePhotoContants.BANK_CARD_RESULT));
            }
            commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(result));
        } else if (requestCode == CommonAndroidNativeUtil.UPLOAD_PHOTO_REQUEST) {
            uploadPhoto(data.getStringExtra(TakePhotoContants.TAKE_PHOTO_RESULT));
        } else if (requestCode == CONTACT_REQUEST_CODE) {
            String[] contact = ContactInfoUtil.parseContactInfo(this, data);
            JsContactInfoResp resp = new JsContactInfoResp();
            resp.setResult(contact != null);
            if (contact != null) {
                resp.setContactName(contact[0]);
                resp.setContactPhone(contact[1]);
            }
            commonAndroidNativeImpl.jsCallback(JSON.getDefault().toJSONString(resp));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void goBack() {
        if (andpayWebView.canGoBack()) {
            andpayWebView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        andpayWebView.destroy();
    }
}
