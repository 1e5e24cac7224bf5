/*
 * Syncs Weex module version info with the server. getWeexModuleInfo builds a request from the
 * device info and the module versions stored locally through WeexHelper, then queries the module
 * service. Each returned item is turned into the local model by a property copy, saved back
 * through WeexHelper and handed to the callback. An AppBizException triggers the callback's error
 * method instead. Two private converters map between the service and local types, and both return
 * a new empty list for null or empty input.
 */
package me.andpay.apos.common.action;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.mboss.AppModuleTermService;
import me.andpay.ac.term.api.mboss.AppModuleVersionRequest;
import me.andpay.ac.term.api.mboss.AppModuleVersionTermInfo;
import me.andpay.apos.common.callback.WeexModuleCallback;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.helper.WeexHelper;
import me.andpay.apos.common.model.LocalAppModuleVersionTermInfo;
import me.andpay.apos.common.util.AposContextUtil;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.mvc.support.TiApplication;
import me.andpay.timobileframework.util.BeanUtils;

@ActionMapping(domain = WeexModuleAction.DOMAIN_NAME)
public class WeexModuleAction extends MultiAction {

    public static final String DOMAIN_NAME = "/weexModule/weexModule.action";

    /**
     * Handler method name used by callers to invoke getWeexModuleInfo on this domain.
     */
    public static final String GET_WEEX_MODULE_INFO = "getWeexModuleInfo";

    private AppModuleTermService mAppModuleTermService;

    @Inject
    private WeexHelper mWeexHelper;

    @Inject
    private TiApplication mTiApplication;

    public ModelAndView getWeexModuleInfo(ActionRequest request) {
        WeexModuleCallback weexModuleCallback= (WeexModuleCallback) request.getHandler();
        try {
            List<AppModuleVersionTermInfo> list = mAppModuleTermService.queryAppModuleVersion(createAppModuleVersionRequest());
            List<LocalAppModuleVersionTermInfo> localAppModuleVersionTermInfos = convert2LocalAppModuleVersionTermInfos(list);
            // The converted list is saved before the callback runs, so the stored versions are
            // already updated when the callback fires.
            mWeexHelper.saveAppModuleVersionTermInfosInConfig(localAppModuleVersionTermInfos);
            weexModuleCallback.getWeexModuleInfoSuccess(localAppModuleVersionTermInfos);

        }catch (AppBizException e) {
            e.printStackTrace();
            weexModuleCallback.getWeexModuleInfoError();
        }

        return null;
    }


    private List<LocalAppModuleVersionTermInfo> convert2LocalAppModuleVersionTermInfos( List<AppModuleVersionTermInfo> infos) {
        // A null or empty server reply becomes an empty list, which is still saved and reported as
        // success.
        if(CollectionUtil.isEmpty(infos)) return new ArrayList<>();

        List<LocalAppModuleVersionTermInfo> localInfos = new ArrayList<>();
        for (AppModuleVersionTermInfo info : infos) {
            LocalAppModuleVersionTermInfo localAppModuleVersionTermInfo
                    = BeanUtils.copyProperties(LocalAppModuleVersionTermInfo.class,info);
            localInfos.add(localAppModuleVersionTermInfo);
        }

        return localInfos;
    }

    /**
     * Inverse of the converter above, used to send the stored versions back to the server.
     */
    private List<AppModuleVersionTermInfo> convert2AppModuleVersionTermInfos( List<LocalAppModuleVersionTermInfo> infos) {
        if(CollectionUtil.isEmpty(infos)) return new ArrayList<>();

        List<AppModuleVersionTermInfo> appInfos = new ArrayList<>();
        for (LocalAppModuleVersionTermInfo info : infos) {
            AppModuleVersionTermInfo appModuleVersionTermInfo
                    = BeanUtils.copyProperties(AppModuleVersionTermInfo.class,info);
            appInfos.add(appModuleVersionTermInfo);
        }

        return appInfos;
    }

    private AppModuleVersionRequest createAppModuleVersionRequest() {
        // Reads the DeviceInfo stored under device_info in the app context; its fields fill the
        // request below.
        DeviceInfo deviceInfo = (DeviceInfo)AposContextUtil.getAppContext(mTiApplication).getAttribute("device_info");
        AppModuleVersionRequest request = new AppModuleVersionRequest();
        request.setAppCode(deviceInfo.getAppCode());
        request.setAppVersion(deviceInfo.getAppVersionCode());
        request.setOsCode(deviceInfo.getOsCode());
        request.setDuid(deviceInfo.getDUID());
        // No extra data is sent.
        request.setExtData(null);
        // Sends the versions currently stored through WeexHelper; when none are stored, the
        // request carries an empty list.
        request.setVersionTermInfos(convert2AppModuleVersionTermInfos(mWeexHelper.getLocalAppModuleVersionTermInfos()));
        return request;
    }

}
