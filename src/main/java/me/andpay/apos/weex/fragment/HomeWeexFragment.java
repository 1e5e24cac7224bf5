/*
 * Shows the home screen as a Weex page. On view creation it loads a fixed module's index.js from
 * the app's files directory and renders it into the container through a WXSDKInstance. Fragment
 * lifecycle calls are forwarded to that instance, along with global events such as viewappear,
 * viewdisappear, didLogIn, didLogOut and webMessage, so the script can react. Campaign lists
 * arrive as messages on a weakly referencing handler registered with MessageUtil, and they drive
 * the fixed campaign image, the campaign dialogs and a banner notification to the page. The
 * instance is built inside the load methods, so lifecycle hooks check it for null before use.
 */
package me.andpay.apos.weex.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.taobao.weex.IWXRenderListener;
import com.taobao.weex.RenderContainer;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.common.WXRenderStrategy;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import me.andpay.ac.term.api.cms.CampaignInfo;
import me.andpay.ac.term.api.cms.CampaignListInfo;
import me.andpay.apos.R;
import me.andpay.apos.cmview.FloatingRelativeLayout;
import me.andpay.apos.cmview.ToastTools;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.event.HomeWeexEventController;
import me.andpay.apos.common.fragment.AposBaseFragment;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.apos.common.util.CampaignUtil;
import me.andpay.apos.common.util.MessageUtil;
import me.andpay.apos.common.validator.LoginValidator;
import me.andpay.apos.lam.activity.NoviceGuidePageActivity;
import me.andpay.apos.lam.constant.TaskConstant;
import me.andpay.apos.weex.https.WXHttpManager;
import me.andpay.apos.weex.https.WXHttpTask;
import me.andpay.apos.weex.https.WXRequestListener;
import me.andpay.apos.weex.model.WeexMessage;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.loader.db.PageRouterDbStore;
import me.andpay.ma.pagerouter.module.util.PageRouterHelper;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.anno.EventDelegate;
import me.andpay.timobileframework.util.RoboGuiceUtil;

import roboguice.inject.InjectView;

/**
 * Acts as its own render listener, so the instance's view-created, success and exception callbacks
 * land in this class and manage the container and the progress bar.
 */
public class HomeWeexFragment extends AposBaseFragment implements IWXRenderListener {

    private static final String TAG = "HomeWeexFragment";
    /**
     * Passed to the page as the "params" render option; the remote path merges URL query values
     * into it, so values add up across loads.
     */
    private Map<String, Object> paramsMap = new HashMap<String, Object>();
    /**
     * Set only by startFromRemote, and read by the remote success callback to pull query
     * parameters.
     */
    private Uri mUri;

    private BroadcastReceiver mReceiver;

    /**
     * Holds the first campaign of the latest float-button message, exposed through
     * getFloatCampaign.
     */
    private CampaignInfo floatCampaign;

    @InjectView(R.id.container)
    private ViewGroup mContainer;

    @InjectView(R.id.progress)
    private ProgressBar mProgressBar;

    /**
     * Clicks on the fixed image are delegated to HomeWeexEventController and must pass
     * LoginValidator first.
     */
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            validators = LoginValidator.class,
            toEventController = HomeWeexEventController.class)
    @InjectView(R.id.weex_fixed_iv)
    private SimpleDraweeView fixedIv;

    @Inject
    private AposContext aposContext;

    @Inject
    private AppStateRepository appStateRepository;

    /**
     * Clicks on the floating layout go to the same controller with no validator.
     */
    @EventDelegate(
            delegateClass = View.OnClickListener.class,
            isPassFastClick = true,
            toEventController = HomeWeexEventController.class)
    @InjectView(R.id.weex_floating_lay)
    private FloatingRelativeLayout floatingLay;

    /**
     * The live render instance. Each load destroys the previous one and builds a new one.
     */
    private WXSDKInstance mInstance;
    public static final String WEEX_ROUTER_PAGE = "wxpage";

    public static final String WX_FILE_PAGE = "file";
    public static final String WX_ASSET_PAGE = "asset";

    /**
     * The context given to onAttach, later cast to Activity inside the deferred render; it is null
     * before attachment.
     */
    private Context mBaseContext;

    /**
     * Render options shared by both load paths; the "bundleUrl" and "params" keys are overwritten
     * on each load.
     */
    private HashMap<String,Object> mConfigMap = new HashMap();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registering here pairs with unregistering at the start of onDestroy; while registered,
        // WeexMessage events reach onEventMainThread.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_wxpage, container, false);
    }


    @Override
    protected void doActivityCreated(Bundle savedInstanceState) {
        super.doActivityCreated(savedInstanceState);
    }

    @Override
    protected void doViewCreated(View view, Bundle savedInstanceState) {
        super.doViewCreated(view, savedInstanceState);

        RouterNode weexRouter;
        {//debug, 使用指定的weex页面
            // The node is looked up under a fixed key and replaced by an empty node when absent;
            // startFromLocal then overwrites its module, so the page loaded does not depend on the
            // stored node.
            PageRouterDbStore pageRouterDbStore = RoboGuiceUtil.getInjectObject(PageRouterDbStore.class , getActivity());
            weexRouter = pageRouterDbStore.getRouterNode("app://urlrouter/homebeta");
            if (weexRouter == null){
                weexRouter = new RouterNode();
            }
        }
        // With the module set to a non-blank name, getWeexPage always returns a File, so
        // loadWXfromLocal always runs and mInstance is non-null by the next line.
        startFromLocal(weexRouter);

        mInstance.onActivityCreate();

        // Registered after the instance exists, so campaign messages handled later can fire events
        // into it.
        initHandler();
    }

    private void startFromRemote(RouterNode weexRouter) {
        // The node's URL is replaced before the check. Only http or https schemes start a network
        // load, and mUri is kept so the success callback can read the query.
        weexRouter.setResourceUrl("http://203.0.113.10:9091/dist/index.js");
        if (StringUtil.isNotBlank(weexRouter.getResourceUrl())) {
            mUri = Uri.parse(weexRouter.getResourceUrl());
            if (mUri.getScheme().equals("http") || mUri.getScheme().equals("https")) {
                loadWXfromService(weexRouter.getResourceUrl());
            }
        }
    }

    private void startFromLocal(RouterNode weexRouter) {
        weexRouter.setWeexModule("mw-apos-home");
        if (StringUtil.isNotBlank(weexRouter.getWeexModule())) {
            // Resolves to <filesDir>/weex/mw-apos-home/index.js; the file's existence is not
            // checked here.
            File weexPage = getWeexFile(getActivity(), weexRouter.getWeexModule());
            if (weexPage == null) {
                return;
            }
            loadWXfromLocal("file://" + weexPage.getAbsolutePath());
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mBaseContext = context;
    }

    private void loadWXfromLocal(final String bundleUrl) {
        // Destroying the previous instance first keeps a single instance rendering; after this,
        // the following null check is always true.
        if (mInstance != null) {
            mInstance.destroy();
            mInstance = null;
        }

        if (mInstance == null) {
            // Unlike the remote path, this container is not added to mContainer here;
            // onViewCreated adds the rendered root view.
            RenderContainer renderContainer = new RenderContainer(getActivity());
            mInstance = new WXSDKInstance(getActivity());
            mInstance.setRenderContainer(renderContainer);
            mInstance.registerRenderListener(this);
            mInstance.setTrackComponent(true);
        }

        // Posting moves file reading and rendering onto the container's message queue, after the
        // current view setup returns.
        mContainer.post(new Runnable() {

            @Override
            public void run() {

                // Returns quietly when the fragment has not been attached yet.
                Activity topActivity = (Activity) mBaseContext;
                if (topActivity == null)
                    return;

                Rect rect = new Rect();
                topActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                mConfigMap.put("bundleUrl", bundleUrl);
                mConfigMap.put("params", paramsMap);

                try {
                    File file = new File(Uri.parse(bundleUrl).getPath());
                    InputStream in = new FileInputStream(file);
                    StringBuilder builder;
                    try {
                        // available() only sizes the builder; the loop reads 4096-char chunks
                        // until read returns -1, so the whole file is taken whatever that estimate
                        // is.
                        builder = new StringBuilder(in.available() + 10);
                        BufferedReader bfReader = new BufferedReader(new InputStreamReader(in));
                        char[] tmp = new char[4096];
                        int l;
                        while ((l = bfReader.read(tmp)) > 0) {
                            builder.append(tmp, 0, l);
                        }
                    } finally {
                        // Closes the stream even when reading throws; the exception still reaches
                        // the outer catch.
                        in.close();
                    }
                    // Any failure to open, read or render is caught and logged, and the progress
                    // bar is hidden.
                    mInstance.render(TAG, builder.toString(), mConfigMap, null, WXRenderStrategy.APPEND_ASYNC);
                } catch (Exception e) {
                    e.printStackTrace();
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * The weex folder directly under the app's internal files directory, for example
     * <filesDir>/weex.
     */
    public static File getWeexFileFolder(Context context) {
        File filesDir = context.getFilesDir();
        return new File(filesDir, "weex");
    }

    private File getWeexFile(Context context, String weexModule) {
        String filePath = null;
        // filePath starts as null, so this branch always picks the weex folder.
        if (StringUtil.isBlank(filePath)) {
            filePath = getWeexFileFolder(context).getAbsolutePath();
        }
        return getWeexPage(filePath, weexModule);
    }

    /**
     * Returns <filePath>/<weexModule>/index.js, or null only for a blank module. A missing file
     * surfaces later as a FileInputStream failure in the render runnable.
     */
    public File getWeexPage(String filePath, String weexModule) {
        if (!StringUtil.isBlank(weexModule)) {
            File f = new File(filePath, weexModule);
            return new File(f, "index.js");
        }
        return null;
    }

    public void showNavCampaignView(){
        // Reads the login campaign map from the app context; the "afterLogin" entry must be a
        // CampaignListInfo for the cast below.
        Map loginCampaignMap = (Map) aposContext.getAppContext().getAttribute("login_campaign_map");
        if (MapUtil.containsKey(loginCampaignMap,
                "afterLogin")){
            clickShowCampaign(((CampaignListInfo) loginCampaignMap.get("afterLogin")).getCampaignInfoList());
        }
    }

    public void openNoviceGuidePage(){
        Intent intent = new Intent(getActivity(), NoviceGuidePageActivity.class);
        // Centre of the floating layout in its parent. For example, x=100 and width=60 give
        // middleX=130 and a start radius of 30; the end radius is the container height.
        int middleX = (int)(floatingLay.getX()) + floatingLay.getWidth() / 2;
        int middleY = (int)(floatingLay.getY()) + floatingLay.getHeight() / 2;
        intent.putExtra("x",  middleX);
        intent.putExtra("y", middleY);
        intent.putExtra("start_radius", floatingLay.getWidth() / 2);
        intent.putExtra("end_radius",  mContainer.getHeight());
        this.startActivity(intent);
        // Zero animation resources turn off the default activity transition.
        getActivity().overridePendingTransition(0,0);
    }

    private void initFloats(List<CampaignInfo> campaignInfoList) {
        // The image is hidden first and shown again only when a non-null first campaign exists. A
        // blank picture URL leaves it visible without setting a new image.
        if(fixedIv.getVisibility() == View.VISIBLE)
            fixedIv.setVisibility(View.GONE);
        if (!CollectionUtil.isEmpty(campaignInfoList)) {
            floatCampaign = campaignInfoList.get(0);
            if (floatCampaign != null) {
                fixedIv.setVisibility(View.VISIBLE);
                String picUrl = CampaignUtil.getPicUrl(floatCampaign);
                if (StringUtil.isNotBlank(picUrl)) {
                    Uri uri = Uri.parse(picUrl);
                    fixedIv.setImageURI(uri);
                }
            }
        }
        return;

    }

    public CampaignInfo getFloatCampaign(){
        return floatCampaign;
    }

    public void clickShowCampaign( List<CampaignInfo> campaignInfoList) {
        CampaignUtil.showALlCampaign(campaignInfoList, getActivity(), mContainer, null);
    }

    private void getCampaignSuccess(List<CampaignInfo> campaignInfoList) {
        // An empty or null list changes nothing, and no attribute is stored.
        if (CollectionUtil.isEmpty(campaignInfoList)) {
            return;
        }

        FragmentActivity activity = getActivity();

        // If the host's current fragment is a HomeWeexFragment, the campaign is shown at once.
        // Otherwise the list is parked in the app context under a key, and nothing happens when
        // the host is another activity type.
        if (activity != null && activity instanceof HomePageActivity) {
            HomePageActivity homePageActivity = (HomePageActivity) activity;
            Fragment mFragment = homePageActivity.fragmentType;
            if (mFragment != null && mFragment instanceof HomeWeexFragment) {
                homePageActivity.showHomeActivityCampaign((HomeWeexFragment) mFragment);
            }
            else {
                aposContext.getAppContext().setAttribute("homeWeexFragment_show_after_login_dialog",campaignInfoList);
            }
        }

    }

    public void showCampaign(List<CampaignInfo> campaignInfoList) {
    }

    /**
     * Weex pages receive custom notifications through one global event, with the specific name
     * carried in the "eventName" entry.
     */
    public void sendCampaignsAutoEvent(){
        if (mInstance != null){
            Map<String, Object> notifymap = new HashMap<String, Object>();
            notifymap.put("eventName", "APS_Notification_ShowLoginCampaignsAuto");
            mInstance.fireGlobalEventCallback("WX_FIRE_CUSTOM_NOTIFICATION", notifymap);
        }
    }

    private void initHandler(){
        NoLeakHandler NoLeakHandler = new NoLeakHandler(this);
        // Registered under this class's name as the key, so senders address this fragment by class
        // name.
        MessageUtil.getInstance().RegisterHandler(NoLeakHandler, HomeWeexFragment.class.getName());
    }

    /**
     * Holds the fragment only weakly, so MessageUtil keeping the handler does not keep the
     * fragment alive; messages that arrive after it is collected are dropped.
     */
    private static class NoLeakHandler extends Handler {
        private WeakReference<HomeWeexFragment> mHomeWeexFragment;

        public NoLeakHandler(HomeWeexFragment fragment) {
            mHomeWeexFragment = new WeakReference<HomeWeexFragment>(fragment);
        }
        @Override
        public void handleMessage(Message msg) {
            HomeWeexFragment fragment = mHomeWeexFragment.get();
            if (fragment == null) {
                return;
            }

            // For the three list cases, msg.obj is cast unchecked to List<CampaignInfo>, so
            // senders must put such a list there.
            switch (msg.what){
                case TaskConstant.MESSAGE_CAMPAIGN_INFO:
                    // A campaign message both routes the list to the host and fires the same
                    // banner notification as MESSAGE_BANNER_INFO.
                    fragment.getCampaignSuccess((List<CampaignInfo>) msg.obj);
                    //新首页Banner弹屏触发
                    if (fragment.mInstance != null){
                        Map<String, Object> notifymap = new HashMap<String, Object>();
                        notifymap.put("eventName", "APS_Notification_ShowHomeBanners");
                        fragment.mInstance.fireGlobalEventCallback("WX_FIRE_CUSTOM_NOTIFICATION", notifymap);
                    }
                    break;
                case TaskConstant.MESSAGE_BANNER_INFO:
                    //新首页Banner弹屏触发
                    if (fragment.mInstance != null){
                        Map<String, Object> notifymap = new HashMap<String, Object>();
                        notifymap.put("eventName", "APS_Notification_ShowHomeBanners");
                        fragment.mInstance.fireGlobalEventCallback("WX_FIRE_CUSTOM_NOTIFICATION", notifymap);
                    }
                    break;
                case TaskConstant.MESSAGE_CAMPAIGN_DIFF_INFO:
                    fragment.clickShowCampaign((List<CampaignInfo>) msg.obj);
                    break;
                case TaskConstant.MESSAGE_HOMEWEEX_PAGE_FLOAT_BUTTON:
                    fragment.initFloats((List<CampaignInfo>) msg.obj);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Runs from onDestroy. The per-instance flag key is the instance id plus a suffix; when it is
     * true, the page is told through onPopButton, and otherwise an attribute under the unprefixed
     * key is removed.
     */
    private void back(){
        if(getActivity().isFinishing())
            return;
        Boolean isPopInJS = (Boolean) AposContextUtil.getAppContext(getTiApplication()).getAttribute(mInstance.getInstanceId() + "_key_weex_pop_in_js");
        if (isPopInJS != null && isPopInJS) {
            // 给JS发事件处理
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("id", mInstance.getInstanceId());
            mInstance.fireGlobalEventCallback("onPopButton", params);
            return;
        }
        else
            AposContextUtil.getAppContext(getTiApplication()).removeAttribute("key_weex_pop_in_js");
    }

    private void loadWXfromService(String url) {
        // Unlike the local path, this path shows the progress bar and adds the render container to
        // mContainer itself before the download starts.
        mProgressBar.setVisibility(View.VISIBLE);
        if (mInstance != null) {
            mInstance.destroy();
        }
        RenderContainer renderContainer = new RenderContainer(getActivity());
        mInstance = new WXSDKInstance(getActivity());
        mInstance.setRenderContainer(renderContainer);
        mInstance.registerRenderListener(this);
        mInstance.setBundleUrl(url);
        mInstance.setTrackComponent(true);

        mContainer.addView(renderContainer);

        WXHttpTask task = new WXHttpTask();
        task.url = url;
        task.requestListener = new WXRequestListener() {
            @Override
            public void onSuccess(WXHttpTask task) {
                try {
                    mConfigMap.put("bundleUrl", url);
                    // Depends on mUri having been set by startFromRemote; query values are merged
                    // into paramsMap before it is stored as "params".
                    Map<String, String> paramsMap2 = PageRouterHelper.parseQueryData(mUri.getQuery());
                    if(paramsMap2 != null){
                        paramsMap.putAll(paramsMap2);
                    }
                    mConfigMap.put("params", paramsMap);
                    // The response bytes are decoded as UTF-8 before rendering, with the same
                    // APPEND_ASYNC strategy as the local path.
                    mInstance.render(TAG, new String(task.response.data, "utf-8"), mConfigMap, null, WXRenderStrategy.APPEND_ASYNC);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(WXHttpTask task) {
                // On failure the progress bar is hidden and a short toast is shown; no instance is
                // rendered.
                mProgressBar.setVisibility(View.GONE);
                Toast.makeText(getActivity(), "network error!", Toast.LENGTH_SHORT).show();
            }
        };
        WXHttpManager.getInstance().sendRequest(task);
    }

    /**
     * EventBus calls this on the main thread because of the method name. The message data is
     * passed to the page under "data" in a webMessage global event.
     */
    public void onEventMainThread(WeexMessage message) {
        if (message != null) {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("data", message.getData());
            mInstance.fireGlobalEventCallback("webMessage", params);
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering first stops WeexMessage delivery before the instance is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mInstance != null) {
            mInstance.onActivityDestroy();
        }
        // The container is cleared before back() runs; back() only uses the instance and the app
        // context.
        mContainer = null;
        back();
    }

    @Override
    protected void onResumeProcess() {
        super.onResumeProcess();
        if (mInstance != null) {
            mInstance.onActivityResume();
            if (mInstance != null) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("id", mInstance.getInstanceId());
                mInstance.fireGlobalEventCallback("viewappear", params);
            }
        }
    }

    /***
     * 初始化拉取登录成功弹屏
     */
    public void initLoginCampaign(){
        // Submits an asynchronous request with this fragment as its source, naming the
        // page-display-config path and the queryLoginCampaign action.
        EventRequest req = generateSubmitRequest(this);
        req.open("/scm/pageDisplayConfig.action", "queryLoginCampaign", EventRequest.Pattern.async);
        req.submit();
    }

    public void addMovableButton(){
        floatingLay.setVisibility(View.GONE);
    }

    public void removeMovableButton(){
        floatingLay.setVisibility(View.GONE);
    }

    public void softwareShow(){
        // Hides the fixed image; softwareHide decides whether to show it again.
        fixedIv.setVisibility(View.GONE);
    }

    public void softwareHide(){
        // Login state picks both the map and the key. The image is shown only when that map
        // contains the key, so a missing map hides it.
        if(appStateRepository.isLogin()){
            //官方互动遮罩层 --首页浮动图标
            Map  loginPageCampaignMap = (Map)aposContext.getAppContext().getAttribute("login_campaign_map");
            if (MapUtil.containsKey(loginPageCampaignMap, "newHomeFloatButtonAfterLogin")) {
                fixedIv.setVisibility(View.VISIBLE);
            } else {
                fixedIv.setVisibility(View.GONE);
            }

        }
        else {

            //官方互动遮罩层 --首页浮动图标--未登录
            Map  loginPageCampaignMap = (Map)aposContext.getAppContext().getAttribute("unlogin_campaign_map");
            if (MapUtil.containsKey(loginPageCampaignMap, "newHomeFloatButtonBeforeLogin")) {
                fixedIv.setVisibility(View.VISIBLE);
            }else {
                fixedIv.setVisibility(View.GONE);
            }
        }
    }
    public void logInOut(){
        if (mInstance == null)
            return;
        if(appStateRepository.isLogin()){
            // Both events are fired with a null payload; the page can tell the states apart only
            // by event name.
            mInstance.fireGlobalEventCallback("didLogIn", null);
        }
        else {
            mInstance.fireGlobalEventCallback("didLogOut", null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mInstance != null) {
            mInstance.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onViewCreated(WXSDKInstance instance, View view) {
        // In the remote path the render container is already in mContainer, so the parent check
        // avoids adding a view that already has a parent, which Android rejects.
        if (view.getParent() == null) {
            mContainer.addView(view);
        }
        mContainer.requestLayout();
    }

    @Override
    public void onRenderSuccess(WXSDKInstance instance, int width, int height) {
        // INVISIBLE keeps the bar's layout space, while the other paths use GONE.
        mProgressBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onRefreshSuccess(WXSDKInstance instance, int width, int height) {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onException(WXSDKInstance instance, String errCode, String msg) {
        mProgressBar.setVisibility(View.GONE);
        // The render error toast appears only for error codes that contain "|"; other errors just
        // hide the progress bar.
        if(!TextUtils.isEmpty(errCode)&& errCode.contains("|"))
            ToastTools.centerToast(getActivity(),"errCode:"+errCode+" Render ERROR:"+msg);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mInstance != null) {
            mInstance.onActivityStart();
        }
    }

    /**
     * Forwards pause, then tells the page it is no longer visible, with the instance id as "id",
     * mirroring viewappear on resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mInstance != null) {
            mInstance.onActivityPause();
            if (mInstance != null) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("id", mInstance.getInstanceId());
                mInstance.fireGlobalEventCallback("viewdisappear", params);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInstance != null) {
            mInstance.onActivityStop();
        }
    }

    /**
     * Returns false only when both dates share a year and a day of year. Days 45 and 45 of one
     * year give dayNum 0 and false, days 45 and 46 give true, and the same day number in different
     * years also gives true.
     */
    private boolean daysOfTwo(Date fDate, Date oDate) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");  //年份相同
        String fD = sdf.format(fDate);
        String lD = sdf.format(oDate);
        Calendar aCalendar = Calendar.getInstance();
        aCalendar.setTime(fDate);
        int day1 = aCalendar.get(Calendar.DAY_OF_YEAR);
        aCalendar.setTime(oDate);
        int day2 = aCalendar.get(Calendar.DAY_OF_YEAR);
        int dayNum;
        dayNum = day2 - day1;

        if(fD.equals(lD) && Math.abs(dayNum) < 1){
            return false;
        }else{
            return true;
        }

    }

}
