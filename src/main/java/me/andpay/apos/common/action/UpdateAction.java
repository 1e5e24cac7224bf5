/*
 * Asks the upgrade service for the latest application version for this device and hands it to the
 * view as an UpdateAppInfo. handler reads the DeviceInfo from the request context and builds a
 * request from it plus the default locale's language. It then maps the reply into display values
 * such as a formatted release time and a size in megabytes. Any exception is stored on the
 * ModelAndView instead of being thrown, so callers must check it.
 */
package me.andpay.apos.common.action;

import android.app.Application;

import com.google.inject.Inject;

import java.math.BigDecimal;
import java.util.Locale;

import me.andpay.ac.term.api.app.ApplicationInfo;
import me.andpay.ac.term.api.app.ApplicationInfoRequest;
import me.andpay.ac.term.api.app.ApplicationUpgradeService;
import me.andpay.apos.R;
import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.update.UpdateAppInfo;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.Action;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.context.TiContext;

@ActionMapping(domain = "/common/update.action")
public class UpdateAction implements Action{
    public static final String KEY_UPDATE_APP_INFO = "key_update_app_info";

    private ApplicationUpgradeService upgradService;

    @Inject
    private Application application;

    @Override
    public ModelAndView handler(ActionRequest request)
    throws RuntimeException {

        TiContext context = request.getContext(1);
        ModelAndView modelAndView = new ModelAndView();
        try {
            // The context must hold a DeviceInfo under device_info; createApplicationInfoRequest
            // reads its fields directly.
            DeviceInfo deviceInfo = (DeviceInfo)context.getAttribute("device_info");
            ApplicationInfo info = upgradService
                    .getLatestApplicationInfo(
                            createApplicationInfoRequest(deviceInfo));
            // When the service returns null, the model value under KEY_UPDATE_APP_INFO is null.
            modelAndView.addModelValue(KEY_UPDATE_APP_INFO, toUpdateAppInfo(info));

        }catch (Exception e) {
            // Errors from the service call and from the mapping, such as a failed number parse,
            // all end up here.
            modelAndView.setHappedEx(e);
        }

        return modelAndView;
    }

    private UpdateAppInfo toUpdateAppInfo(ApplicationInfo info) {
        // A null reply maps to null, which means no update information.
        if(info == null)
            return null;

        UpdateAppInfo updateInfo = new UpdateAppInfo();
        updateInfo.setAppCode(info.getAppCode());
        updateInfo.setAppName(info.getAppName());
        updateInfo.setDescription(info.getDescription());
        updateInfo.setAppUpgradeURL(info.getAppUpgradeURL());
        // The service reports the version code as a string; a non-numeric value throws
        // NumberFormatException, which handler records on the ModelAndView.
        updateInfo.setAppVersionCode(Integer.parseInt(info.getAppVersionCode()));
        // Release time is put into the localized com_time_str format from the app resources.
        String releaseTime = StringUtil.formatString(application.getResources().getString(R.string.com_time_str), info.getReleaseTime());
        updateInfo.setReleaseTime(releaseTime);
        updateInfo.setAppSize(info.getAppSize());

        // Converts bytes to megabytes, rounded half-up to two places; 5,242,880 gives "5.00M" and
        // 1,500,000 gives "1.43M". Because the divisor is 2^20, the exact division always
        // terminates, so divide without a scale cannot throw.
        String apkSize = new BigDecimal(info.getAppSize()).divide(new BigDecimal(1024 * 1024))
                .setScale(2, BigDecimal.ROUND_HALF_UP).toString() + "M";
        updateInfo.setApkSize(apkSize);
        updateInfo.setForceUpgrade(info.isForceUpgrade());
        return updateInfo;

    }

    private ApplicationInfoRequest createApplicationInfoRequest(DeviceInfo info) {
        ApplicationInfoRequest request = new ApplicationInfoRequest();
        request.setAppCode(info.getAppCode());
        // Sends only the language code of the device's default locale, without the country.
        request.setAppLanguage(Locale.getDefault().getLanguage());
        request.setAppVersionCode(info.getAppVersionCode());
        request.setOsVersion(info.getOsVersion());
        request.setOsCode(info.getOsCode());
        return request;
    }
}
