/*
 * Hosts one Weex page in an activity: it takes the bundle URL, route and parameters from the
 * launching intent, then downloads the script over HTTP(S) or reads it from a local file and
 * renders it into the container view. Each load creates a fresh WXSDKInstance, which then receives
 * the activity's lifecycle calls. Visibility changes, title-bar taps and EventBus messages become
 * global JS events on that instance. Page script calls back through the public methods to restyle
 * the title bar and to return contact or authorization results through one stored JSCallback.
 */
package me.andpay.apos.weex;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXRenderStrategy;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.CampaignWebViewDialog;
import me.andpay.apos.cmview.TiTitleBar;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.AposBaseActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.ContactInfoUtil;
import me.andpay.apos.common.util.ProcessDialogUtil;
import me.andpay.apos.common.util.StatusBarUtil;
import me.andpay.apos.common.webview.nativeimpl.CommonAndroidNativeImpl;
import me.andpay.apos.common.webview.nativeimpl.model.JsAuthorizeContactsReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsBaseResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsConfigTitleBarReq;
import me.andpay.apos.common.webview.nativeimpl.model.JsConfigTitleButtonArrModel;
import me.andpay.apos.common.webview.nativeimpl.model.JsContactInfoResp;
import me.andpay.apos.common.webview.nativeimpl.model.JsPostMessage;
import me.andpay.apos.fln.service.ContactsHelper;
import me.andpay.apos.weex.https.WXHttpManager;
import me.andpay.apos.weex.https.WXHttpTask;
import me.andpay.apos.weex.https.WXRequestListener;
import me.andpay.apos.weex.model.WeexMessage;
import me.andpay.apos.weex.util.WeexEventUtil;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.JSON;
import me.andpay.ti.util.JacksonSerializer;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.util.LogUtil;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

/**
 * 跳转weex页面
 */
@ContentView(R.layout.activity_wxpage)
public class WXPageActivity extends AposBaseActivity implements IWXRenderListener
{

    private static final String TAG = "WXPageActivity";

    public static final String WEEX_ROUTER_PAGE = "wxpage";

    public static final String WX_ASSET_PAGE = "asset";

    public static final String WX_FILE_PAGE = "file";

    /**
     * Used both as the intent extra key for the page URL and as the key under which that URL is
     * passed to the renderer in mConfigMap.
     */
    public static final String EXTRA_BUNDLE_URL = "bundleUrl";

    /**
     * Single slot shared by getZhima, zhimaJsCallback and getContactJsCallback, so whichever
     * callback was stored last receives the next result of either kind.
     */
    private JSCallback callback;

    /**
     * When this extra equals "1", the title-bar back button is never installed and the hardware
     * back key falls through to nothing once Weex declines it.
     */
    private String hideLeft;

    @InjectView(R.id.container)
    private ViewGroup mContainer;

    @InjectView(R.id.progress)
    private ProgressBar mProgressBar;

    @InjectView(R.id.com_titlebar)
    private TiTitleBar mTiTitleBar;

    private BroadcastReceiver mReceiver;

    /**
     * Replaced on every load; the lifecycle overrides below check it for null because it stays
     * unset when the intent carries no extras.
     */
    private WXSDKInstance mInstance;

    /**
     * Stays null when no URL was given; it is still passed to the page-stop event in onStop.
     */
    private String mWeexBundleUrl;

    private CampaignWebViewDialog webViewDialog;
    /**
     * Parsed "params" JSON plus every intent extra; handed to the page under the "params" key of
     * mConfigMap.
     */
    private Map<String, Object> paramsMap = new HashMap();
    /**
     * Render options passed to WXSDKInstance.render; holds "bundleUrl" and "params".
     */
    private Map mConfigMap = new HashMap();

    @Inject
    private AposContext aposContext;

    /**
     * Matched in onActivityResult to route a picked contact back to JS.
     */
    private final int EMERGENCY_CONTACT_REQUEST_CODE = 1001;

    @Inject
    public CommonAndroidNativeImpl commonAndroidNativeImpl;

    @Inject
    private ContactsHelper contactsHelper;

    private JsAuthorizeContactsReq jsAuthorizeContactsReq;

    /**
     * Builds the final URL and parameter map, chooses network or local loading by URL scheme, then
     * reports creation to the new instance. Registration with EventBus happens first, so the
     * onEventMainThread handlers are live for the whole activity lifetime until onDestroy
     * unregisters.
     */
    @Override
    protected void doCreate(Bundle savedInstanceState)
    {
        EventBus.getDefault().register(this);
        super.doCreate(savedInstanceState);
        repayCardInit();
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Without extras nothing is loaded and mInstance stays null.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            String page = bundle.getString("page");
            hideLeft = bundle.getString("hideLeft");
            String bundleUrl = bundle.getString(EXTRA_BUNDLE_URL);
            if (StringUtil.isNotBlank(page)) {
                bundleUrl = bundleUrl + "#/" + page;
            }
            LogUtil.d(TAG, "bundleUrl:       \n" + bundleUrl);
            if (StringUtil.isNotBlank(bundleUrl))
            {
                mConfigMap.put(EXTRA_BUNDLE_URL, bundleUrl);
                mWeexBundleUrl = bundleUrl;
                //埋点
                WeexEventUtil.sendPageStartEvent(mWeexBundleUrl);
            }
            String params = bundle.getString("params");
            if (StringUtil.isNotBlank(params))
            {
                // The "params" extra is JSON text turned into a Map.
                paramsMap = JacksonSerializer.newPrettySerializer().deserialize(Map.class, params);
            }
            else
            {
                paramsMap = new HashMap<>();
            }

            //加入扩展属性
            Set<String> keySet = bundle.keySet();
            // Every extra, including bundleUrl, page and params themselves, is copied in
            // afterwards, so an extra overrides a same-named key from the JSON, e.g. JSON {"a":1}
            // plus extra a="x" leaves a="x".
            for (String key : keySet)
            {
                paramsMap.put(key, bundle.get(key));
            }

            if (!"1".equals(hideLeft))
            {
                initUIAndData();
            }

            Uri uri = Uri.parse(bundleUrl);
            if (uri.getScheme().equals("http") || uri.getScheme().equals("https"))
            {
                loadWXfromService(bundleUrl);

            }
            else
            {
                loadWXfromLocal(bundleUrl);
            }

            // Runs after either loader has assigned mInstance; the local loader renders later, but
            // the instance already exists here.
            mInstance.onActivityCreate();
        }
    }

    private void repayCardInit() {
    }

    /**
     * Discards any earlier instance, creates a new one, and defers reading and rendering to a
     * Runnable posted on the container, so that work runs later on the main thread.
     */
    private void loadWXfromLocal(String bundleUrl)
    {
        if (mInstance != null)
        {
            mInstance.destroy();
            mInstance = null;
        }
        if (mInstance == null)
        {
            RenderContainer container = new RenderContainer(this);
            mInstance = new WXSDKInstance(this);
            mInstance.setRenderContainer(container);
            mInstance.registerRenderListener(this);
            mInstance.setTrackComponent(true);
        }

        mContainer.post(new Runnable()
        {
            @Override
            public void run()
            {
                Rect outRect = new Rect();
                WXPageActivity.this.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
                // Params are put into the config just before rendering, so the page sees the map
                // as built in doCreate.
                mConfigMap.put("params", paramsMap);
                try
                {
                    File wxfile = new File(Uri.parse(bundleUrl).getPath());
                    FileInputStream wxin = new FileInputStream(wxfile);
                    final StringBuilder builder;
                    try
                    {
                        // available() is only an initial capacity hint; the builder grows if the
                        // file is larger.
                        builder = new StringBuilder(wxin.available() + 10);
                        BufferedReader reader = new BufferedReader(new InputStreamReader(wxin));
                        char[] buf = new char[4096];
                        int len = 0;
                        // read returns -1 at end of file, which ends the loop.
                        while ((len = reader.read(buf)) > 0)
                        {
                            builder.append(buf, 0, len);
                        }
                    }
                    finally
                    {
                        // Closes the stream even when reading fails, before the outer catch
                        // reports the failure.
                        wxin.close();
                    }
                    mInstance.render("WXPageActivity", builder.toString(), mConfigMap, null, WXRenderStrategy.APPEND_ASYNC);

                }
                catch (Exception e)
                {
                    Toast.makeText(
                            WXPageActivity.this.getApplicationContext(),
                            "跳转异常",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        });

    }

    /**
     * Installs the title-bar back button, which runs the same logic as the hardware back key.
     */
    private void initUIAndData()
    {
        View.OnClickListener goBack = new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                back();
            }
        };
        mTiTitleBar.setLeftOperationBack("返回", goBack);
    }

    /**
     * Does nothing once the activity is finishing. Otherwise it looks up an app-context flag keyed
     * by the instance id plus "_key_weex_pop_in_js": when it is TRUE the page handles navigation
     * through an "onPopButton" event; when it is null or false the activity finishes.
     */
    private void back()
    {
        if (!isFinishing())
        {
            Boolean isPopJs = (Boolean) AposContextUtil.getAppContext(getApplication())
                    .getAttribute(mInstance.getInstanceId() + "_key_weex_pop_in_js");

            if (isPopJs != null && isPopJs)
            {
                Map<String, Object> params = new HashMap<>();
                params.put("id", mInstance.getInstanceId());
                // The event carries the instance id under "id" so the script can tell which page
                // it is.
                mInstance.fireGlobalEventCallback("onPopButton", params);
            }
            else
            {
                // Removes the attribute named exactly "key_weex_pop_in_js" before finishing.
                AposContextUtil.getAppContext(getApplication())
                        .removeAttribute("key_weex_pop_in_js");
                finish();
            }
        }
    }

    /**
     * Shows the progress bar, replaces the instance, attaches its container to the view tree at
     * once, and fetches the script asynchronously through WXHttpManager. On success the response
     * bytes are decoded as UTF-8 and rendered. On error the progress bar is hidden and a toast is
     * shown. After a successful render, the render listener callbacks hide the bar.
     */
    private void loadWXfromService(String url)
    {
        mProgressBar.setVisibility(View.VISIBLE);
        if (mInstance != null)
        {
            mInstance.destroy();
        }
        final RenderContainer container = new RenderContainer(this);
        mInstance = new WXSDKInstance(this);
        mInstance.setRenderContainer(container);
        mInstance.registerRenderListener(this);
        mInstance.setBundleUrl(url);
        mInstance.setTrackComponent(true);
        mContainer.addView(container);
        final WXHttpTask task = new WXHttpTask();
        task.url = url;
        task.requestListener = new WXRequestListener()
        {
            @Override
            public void onSuccess(WXHttpTask httpTask)
            {
                try
                {
                    mConfigMap.put("bundleUrl", url);
                    mConfigMap.put("params", paramsMap);
                    mInstance.render("WXPageActivity", new String(httpTask.response.data, "utf-8"),
                            mConfigMap, null, WXRenderStrategy.APPEND_ASYNC);
                }
                catch (UnsupportedEncodingException e)
                {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(WXHttpTask task)
            {
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(
                        WXPageActivity.this.getApplicationContext(),
                        "network error!",
                        Toast.LENGTH_SHORT).show();
            }
        };
        WXHttpManager.getInstance().sendRequest(task);
    }
    /**
     * EventBus calls this on the main thread for each posted WeexMessage. A matching code becomes
     * a global JS event of the same name. "webMessage" forwards getData(), the two success codes
     * forward getBody() under "data", the cancel code sends no params, and any other code is
     * ignored.
     */
    public void onEventMainThread(WeexMessage msg){
        if (msg!=null){
            if ("webMessage".equals(msg.getCode())){
                Map<String, Object> params = new HashMap<>();
                params.put("data", msg.getData());
                mInstance.fireGlobalEventCallback("webMessage", params);
            }else if ("weex_txn_challenge_success".equals(msg.getCode())){
                Map<String, Object> params = new HashMap<>();
                params.put("data", msg.getBody());
                mInstance.fireGlobalEventCallback("weex_txn_challenge_success", params);
            }else if ("weex_txn_challenge_cancel".equals(msg.getCode())){
                mInstance.fireGlobalEventCallback("weex_txn_challenge_cancel", null);
            }else if ("weex_txn_sign_success".equals(msg.getCode())){
                Map<String, Object> params = new HashMap<>();
                params.put("data", msg.getBody());
                mInstance.fireGlobalEventCallback("weex_txn_sign_success", params);
            }
        }
    }



    /**
     * Unregisters first so no bus event reaches the activity after it is destroyed, then lets the
     * instance release its resources.
     */
    @Override
    protected void onDestroy()
    {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

        if (mInstance != null)
        {
            mInstance.onActivityDestroy();
        }
        mContainer = null;
    }

    /**
     * Paired with onPause: each resume sends "viewappear" with the instance id, so the page can
     * track its own visibility.
     */
    @Override
    protected void onResumeProcess()
    {
        super.onResumeProcess();
        if (mInstance != null)
        {
            mInstance.onActivityResume();
            Map<String, Object> params = new HashMap();
            params.put("id", mInstance.getInstanceId());
            mInstance.fireGlobalEventCallback("viewappear", params);
        }
    }


    /**
     * Results go to the Weex instance first so its modules see them. Then request code 1001 is
     * parsed into a contact whose name and phone go to the stored JS callback.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInstance != null)
        {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == EMERGENCY_CONTACT_REQUEST_CODE)
        {
            String[] contactInfo = ContactInfoUtil.parseContactInfo(this, data);
            getContactJsCallback(contactInfo);
        }
    }

    /**
     * The network path has already attached the container, so the view may already have a parent;
     * adding a view that has one would throw on Android, hence the check.
     */
    @Override
    public void onViewCreated(WXSDKInstance instance, View view)
    {
        if (null == view.getParent())
        {
            mContainer.addView(view);
        }
        mContainer.requestLayout();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height)
    {
        mProgressBar.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height)
    {
        mProgressBar.setVisibility(View.GONE);

    }

    /**
     * Always hides the progress bar, but shows a toast only when errCode is non-empty and contains
     * "|", e.g. "a|b"; other errors are silent.
     */
    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg)
    {
        mProgressBar.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(errCode) && errCode.contains("|"))
        {
            ToastTools.centerToast(getApplicationContext(), "errCode:"+errCode + " Render ERROR:" + msg);
        }
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        if (mInstance != null)
        {
            mInstance.onActivityStart();
        }
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (mInstance != null)
        {
            mInstance.onActivityPause();
            Map<String, Object> params = new HashMap();
            params.put("id", mInstance.getInstanceId());
            mInstance.fireGlobalEventCallback("viewdisappear", params);
        }
    }

    /**
     * The page-stop event is sent before the superclass and instance are stopped, even when
     * mWeexBundleUrl is null.
     */
    @Override
    protected void onStop()
    {
        //埋点 标识某个页面的离开
        WeexEventUtil.sendPageStopEvent(mWeexBundleUrl);

        super.onStop();

        if (mInstance != null)
        {
            mInstance.onActivityStop();
        }
    }

    /**
     * Weex gets the first chance to consume back; if it declines, back() runs unless hideLeft is
     * "1", in which case the key does nothing.
     */
    @Override
    public void onBackPressed()
    {
        if (mInstance.onBackPressed())
        {
            return;
        }
        if (!"1".equals(hideLeft))
        {
            back();
        }
    }

    /**
     * Submits an asynchronous "updateContacts" request with no data or callback, then asks
     * contactsHelper to update call logs using the injected context.
     */
    public void updateContacts()
    {
        EventRequest req = this.generateSubmitRequest(this);

        req.open("/fln/queryLoanRecord.action", "updateContacts", EventRequest.Pattern.async);
        req.submit();
        contactsHelper.updateCallLogs(aposContext);
    }

    /**
     * Only stores the callback; zhimaJsCallback later answers through it.
     */
    public void getZhima(JSCallback callback)
    {
        this.callback = callback;
    }

    /**
     * Sends the response as a JSON string; callback must have been stored first, by getZhima.
     */
    public void zhimaJsCallback(JsBaseResp jsBaseResp)
    {
        callback.invoke(JSON.getDefault().toJSONString(jsBaseResp));
    }

    /**
     * Expects at least two entries: contact name at index 0 and phone at index 1.
     */
    public void getContactJsCallback(String[] contactInfo)
    {
        JsContactInfoResp jsContactInfoResp = new JsContactInfoResp();
        jsContactInfoResp.setContactName(contactInfo[0]);
        jsContactInfoResp.setContactPhone(contactInfo[1]);
        callback.invoke(JSON.getDefault().toJSONString(jsContactInfoResp));
    }

    public void showCampaignDialog(List<CampaignInfo> campaigns)
    {
        CampaignUtil.showCampaign(campaigns, this, null, null);
    }

    /**
     * Applies a JS request to the title bar. A null request changes nothing, and showTitleBar
     * false hides the bar. Otherwise it sets the background and status-bar color, uses the first
     * button's title as the bar title, and fills the right and left slots. Each slot prefers a
     * drawable icon looked up by resource name and falls back to text. Taps on either slot become
     * "rightBarButtonClick" or "leftBarButtonClick" events.
     */
    public void configTitleBar(final JsConfigTitleBarReq jsConfigTitleBarReq)
    {

        if (jsConfigTitleBarReq != null)
        {
            //titlebar
            if (jsConfigTitleBarReq.isShowTitleBar())
            {
                mTiTitleBar.setVisibility(View.VISIBLE);
                if (StringUtil.isNotBlank(jsConfigTitleBarReq.getBackgroundColor()))
                {

                    // Colors may come as "0xRRGGBB", e.g. "0xFF8800" becomes "#FF8800" for
                    // Color.parseColor.
                    String rgb = jsConfigTitleBarReq.getBackgroundColor().replace("0x", "#");
                    mTiTitleBar.setTitleBarBackgroundColor(Color.parseColor(rgb));

                    StatusBarUtil.setColorNoTranslucent(this, Color.parseColor(rgb));
                }


                if (CollectionUtil.isNotEmpty(jsConfigTitleBarReq.getTitleButtonArr()))
                {
                    // Only the first entry is read; further buttons are ignored.
                    JsConfigTitleButtonArrModel jsConfigTitleButtonArrModel = jsConfigTitleBarReq.getTitleButtonArr().get(0);
                    if (jsConfigTitleButtonArrModel != null && StringUtil.isNotBlank(jsConfigTitleButtonArrModel.getItemTitle()))
                    {
                        mTiTitleBar.getTitle().setText(jsConfigTitleButtonArrModel.getItemTitle());
                    }
                }
                // Doubles as a flag: it stays 0 when the icon name is blank or no drawable of that
                // name exists, which triggers the text fallback.
                int id = 0;
                if (StringUtil.isNotBlank(jsConfigTitleBarReq.getRightIcon())){
                    id =getResources().getIdentifier(jsConfigTitleBarReq.getRightIcon(), "drawable", getPackageName());
                    if( id != 0){
                        mTiTitleBar.setRightOperationImg(id, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mInstance != null){
                                    mInstance.fireGlobalEventCallback("rightBarButtonClick",null);
                                }

                            }
                        });
                    }
                }

                if (id == 0){
                    if (StringUtil.isNotBlank(jsConfigTitleBarReq.getRightText())){
                        mTiTitleBar.setRightOperationTv(jsConfigTitleBarReq.getRightText(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mInstance != null){
                                    mInstance.fireGlobalEventCallback("rightBarButtonClick",null);
                                }

                            }
                        });

                        if (StringUtil.isNotBlank(jsConfigTitleBarReq.getRightTextColor())){
                            mTiTitleBar.setRightOperationTvColor(Color.parseColor(jsConfigTitleBarReq.getRightTextColor().replace("0x","#")));
                        }

                        // A size of zero or less keeps the current text size.
                        if (jsConfigTitleBarReq.getRightTextSize() > 0)
                            mTiTitleBar.setRightOperationTvSize(jsConfigTitleBarReq.getRightTextSize());

                    }else{
                        // With neither icon nor text, the right slot is cleared.
                        mTiTitleBar.setRightOperationNull();
                    }
                }

                // Reset so the right side's result cannot suppress the left side's text fallback.
                id =0;

                if (StringUtil.isNotBlank(jsConfigTitleBarReq.getLeftIcon())){
                    id =getResources().getIdentifier(jsConfigTitleBarReq.getLeftIcon(), "drawable", getPackageName());
                    if( id != 0){
                        mTiTitleBar.setLeftOperationImg(id, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mInstance != null){
                                    mInstance.fireGlobalEventCallback("leftBarButtonClick",null);
                                }

                            }
                        });
                    }
                }

                if (id == 0){
                    if (StringUtil.isNotBlank(jsConfigTitleBarReq.getLeftText())){
                        mTiTitleBar.setLeftOperationTv(jsConfigTitleBarReq.getLeftText(), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mInstance != null){
                                    mInstance.fireGlobalEventCallback("leftBarButtonClick",null);
                                }

                            }
                        });

                        if (StringUtil.isNotBlank(jsConfigTitleBarReq.getLeftTextColor())){
                            mTiTitleBar.setLeftOperationTvColor(ColorStateList.valueOf(Color.parseColor(jsConfigTitleBarReq.getLeftTextColor().replace("0x","#"))));
                        }

                        if (jsConfigTitleBarReq.getLeftTextSize() > 0)
                            mTiTitleBar.setLeftOperationTvSize(jsConfigTitleBarReq.getLeftTextSize());

                    }else{
                        // Unlike the right slot, the left one is cleared only when hideLeftItem is
                        // set; otherwise the existing back button stays.
                        if (jsConfigTitleBarReq.isHideLeftItem()){
                            mTiTitleBar.setLeftOperationNull();
                        }
                    }
                }

            }
            else
            {
                mTiTitleBar.setVisibility(View.GONE);
            }
        }
    }

    public TiTitleBar getTiTitleBar()
    {
        return mTiTitleBar;
    }


    /**
     * Only the "zmxyAuth" message is handled. A failed result with code "FAIL" or "CANCEL" shows
     * resultView, or a default text when that is blank; success and other codes show nothing.
     */
    public void onEventMainThread(JsPostMessage jsPostMessage){
        if (jsPostMessage != null ){
            if (jsPostMessage.getMessageType().equals("zmxyAuth")){
                boolean success = jsPostMessage.getData().getSuccess();
                String resultCode = jsPostMessage.getData().getResultCode();
                String resultView = jsPostMessage.getData().getResultView();
                if (!success)
                {
                    if ("FAIL".equals(resultCode))
                    {
                        ToastTools.centerToast(getTiApplication(), StringUtil.isNotBlank(resultView) ? resultView : "芝麻信用授权失败");
                    }
                    else if ("CANCEL".equals(resultCode))
                    {
                        ToastTools.centerToast(getTiApplication(), StringUtil.isNotBlank(resultView) ? resultView : "芝麻信用授权取消");

                    }
                }

            }
        }
    }

    /**
     * The Integer is unboxed for each comparison. The first code fires two disconnect events to
     * the page, the next two show a progress dialog with different texts, and any other value is
     * ignored.
     */
    public void onEventMainThread(Integer code)
    {

        if (code == 16716052)
        {
            mInstance.fireGlobalEventCallback("weex_card_reader_disconnected", null);
            mInstance.fireGlobalEventCallback("weex_card_reader_txn_disconnected", null);

        }
        else if (code == 16711694)
        {
            ProcessDialogUtil.showWeexCommonDialog(this, "正在灌装密钥");
        }
        else if (code == 16711695)
        {
            ProcessDialogUtil.showWeexCommonDialog(this, "正在更新设备");
        }
    }
}
