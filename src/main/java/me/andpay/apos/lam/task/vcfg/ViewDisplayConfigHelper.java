/*
 * Central helper for view display configuration: builds the query request from app, device and
 * login state, and fetches config from the server either synchronously or as an async event
 * request. It saves results through ViewConfigDataRepository and serves lookups from it. It also
 * broadcasts config to the UI layer on the default greenrobot EventBus, turns config entries into
 * ScmMenuItem objects and reads a bundled JSON asset. The polling and login tasks call
 * queryDisplayConfig, updateViewConfigs and dispatchViewDisplayConfigs in that order.
 */
package me.andpay.apos.lam.task.vcfg;

import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.inject.Inject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.ViewDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.ViewDisplayRequest;
import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.otto.event.EventBusMessage;
import me.andpay.apos.common.provider.SpecialUserProvider;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.apos.common.repository.UserStateRepository;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.apos.lam.task.vcfg.constant.ViewNames;
import me.andpay.apos.scm.model.ScmMenuItem;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.mvc.support.TiFragment;
import me.andpay.timobileframework.util.LogUtil;
import me.andpay.timobileframework.util.PackageUtil;

public class ViewDisplayConfigHelper {

    private static final String TAG = "ViewDisplayConfigHelper";

    @Inject
    private AposContext mAposContext;

    @Inject
    private ViewConfigDataRepository mViewConfigDataRepository;

    private ViewDisplayConfigTermService mViewDisplayConfigTermService;

    @Inject
    private UserStateRepository mUserStateRepository;

    @Inject
    private AppStateRepository mAppStateRepository;

    @Inject
    private TiApplication mTiApplication;

    /**
     * 从服务端查询APP显示配置信息
     */
    public ViewDisplayResponse queryDisplayConfig() {
        try {
            ViewDisplayResponse viewDisplayResponse = mViewDisplayConfigTermService.queryDisplayConfig(buildViewDisplayRequest());
            LogUtil.d(TAG, "ViewDisplayConfigHelper viewDisplayResponse success");
            return viewDisplayResponse;
        } catch (Exception e) {
            // Any failure is reported to the exception collector with an empty context map and
            // becomes a null return, which the tasks treat as ERROR.
            ExceptionCollectorManager.getInstance().collectException(e, new HashMap());
        }

        return null;
    }

    /**
     * 构造配置查询的请求对象
     */
    private ViewDisplayRequest buildViewDisplayRequest() {
        // Shared by the synchronous and async queries, so both send the same request, always
        // asking for every name in ViewNames.viewNamesAll.
        ViewDisplayRequest viewDisplayRequest = new ViewDisplayRequest();
        viewDisplayRequest.setAppCode("APOS");
        viewDisplayRequest.setAppVersion(String.valueOf(PackageUtil.getAppVersionCode(mTiApplication)));
        viewDisplayRequest.setOsCode("android");
        // OS version is the Android API level as text, e.g. "28", not the release name.
        viewDisplayRequest.setOsVersion(String.valueOf(Build.VERSION.SDK_INT));
        viewDisplayRequest.setExtData(buildExtData());
        viewDisplayRequest.setViewNames(ViewNames.viewNamesAll);

        return viewDisplayRequest;
    }

    /**
     * 构造扩展数据参数
     */
    private Map<String, String> buildExtData() {
        // All values are strings, with booleans written as "true" or "false".
        Map<String, String> extData = new HashMap<String, String>();
        extData.put("brandCode", AppUtil.getBrandCode(mTiApplication));
        extData.put("isLogin", String.valueOf(mAppStateRepository.isLogin()));
        extData.put("isRealName", String.valueOf(mUserStateRepository.isRealName()));
        // isTestAccount is sent only when logged in, tested against SpecialUserProvider on the
        // saved login_his_user value after StringUtil.trimAll; logged-out requests omit the key.
        if (mAppStateRepository.isLogin()) {
            extData.put("isTestAccount", String.valueOf(
                    SpecialUserProvider.isSpecialUser(StringUtil.trimAll(
                            (String)mAposContext.getAppConfig().getAttribute("login_his_user")))));
        }
        return extData;
    }

    /**
     * 保存查询到的配置信息
     */
    public void updateViewConfigs(ViewDisplayResponse viewDisplayResponse) {
        mViewConfigDataRepository.saveViewConfigs(viewDisplayResponse);
    }

    /**
     * 获取全部视图配置
     */
    public Map<String, List<Map<String, String>>> getViewConfigs() {
        // An empty list makes the repository skip filtering and return every view's config, or
        // null when none is stored.
        return this.getViewConfigs(new ArrayList<String>());
    }

    /**
     * 获取指定视图名称下配置
     */
    public Map<String, List<Map<String, String>>> getViewConfigs(String viewName) {
        return mViewConfigDataRepository.getViewConfigs(viewName);
    }

    /**
     * 获取指定视图名称集合下的配置
     */
    public Map<String, List<Map<String, String>>> getViewConfigs(List<String> viewNames) {
        return mViewConfigDataRepository.getViewConfigs(viewNames);
    }

    /**
     * 获取到配置信息时，立即向ui层发送消息
     */
    public void dispatchViewDisplayConfigs(Map<String, List<Map<String, String>>> viewConfigs) {
        // Subscribers on the default greenrobot EventBus receive this with code
        // message_view_display_config and the view map as body.
        EventBusMessage msg = new EventBusMessage();
        msg.setCode("message_view_display_config");
        msg.setBody(viewConfigs);
        EventBus.getDefault().post(msg);
    }

    /**
     * 是否已获取到配置信息
     */
    public boolean hasViewDisplayConfig() {
        return mViewConfigDataRepository.hasViewDisplayConfig();
    }

    public List<ScmMenuItem> convert2ScmMenuItems(List<Map<String, String>> viewDataList) {
        // Null or empty input gives Collections.emptyList(), which is immutable, so callers must
        // not add to it.
        if (CollectionUtil.isEmpty(viewDataList)) {
            return Collections.emptyList();
        }

        List<ScmMenuItem> menuItems = new ArrayList<ScmMenuItem>();
        // One menu item per entry, in list order; the key names differ from the setters, so title
        // feeds the name and statusText the status.
        for (Map<String, String> viewData : viewDataList) {
            ScmMenuItem scmMenuItem = new ScmMenuItem();
            scmMenuItem.setIcon(MapUtil.get(viewData, "icon"));
            scmMenuItem.setName(MapUtil.get(viewData, "title"));
            scmMenuItem.setRoute(MapUtil.get(viewData, "route"));
            scmMenuItem.setBizName(MapUtil.get(viewData, "bizName"));
            scmMenuItem.setStatus(MapUtil.get(viewData, "statusText"));
            scmMenuItem.setHasRedView(MapUtil.get(viewData, "hasRedView"));
            scmMenuItem.setSectionFlag(MapUtil.get(viewData, "sectionFlag"));
            scmMenuItem.setNeedLogin(MapUtil.get(viewData, "needLogin"));
            scmMenuItem.setNeedRealName(MapUtil.get(viewData, "needRealName"));
            menuItems.add(scmMenuItem);
        }

        return menuItems;
    }

    /**
     * 异步请求视图配置信息
     */
    public void queryViewDisplayConfigs(final TiFragment tiFragment, final ViewDisplayConfigsCallback viewDisplayConfigsCallback) {
        EventRequest eventRequest = tiFragment.generateSubmitRequest(tiFragment);
        // Unlike queryDisplayConfig with updateViewConfigs, this method does not save or dispatch
        // anything itself; the outcome goes to the given callback.
        eventRequest.open("/common/viewDisplayConfigs.action", "queryViewDisplayConfigs", EventRequest.Pattern.async);
        eventRequest.getSubmitData().put("key_view_display_request", buildViewDisplayRequest());
        eventRequest.callBack(viewDisplayConfigsCallback);
        eventRequest.submit();
    }

    /**
     * 从配置文件中获取本地视图配置
     */
    public Map<String, List<Map<String, String>>> getLocalViewDisplayConfig() {
        // Reads the config bundled in assets and logs the whole text at debug level; a blank file
        // gives null rather than an empty map.
        String viewDisplayJson = AssetsUtils.getString("vcfg/view_display_config.json", mTiApplication);
        LogUtil.d(TAG, "viewDisplayJson:\n" + viewDisplayJson);
        if (StringUtil.isNotBlank(viewDisplayJson)) {
            Map<String, List<Map<String, String>>> localViewConfigs = JSON.parseObject(viewDisplayJson, new TypeReference<Map<String, List<Map<String, String>>>>(){});
            return localViewConfigs;
        }
        return null;
    }
}
