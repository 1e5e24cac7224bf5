/*
 * Builds a new DeviceInfo from the OS level, model and root flag, the fixed OS code "android" and
 * language "zh_CN", and the version code, app code and install channel read from the activity's
 * package. It stores the result in the app context under "device_info", where RegisterRepository
 * and UserLoginUtil read it.
 */
package me.andpay.apos.lam.util;

import android.content.pm.PackageInfo;
import android.os.Build;

import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.apos.common.util.AppUtil;
import me.andpay.timobileframework.mvc.support.TiActivity;
import me.andpay.timobileframework.util.RootUtil;

public class BaseDeviceInfoUtil {

    public static DeviceInfo setDeviceInfo(TiActivity activity){
        DeviceInfo deviceInfo = new DeviceInfo();

        /*
         * 设置 os 版本号
         */
        deviceInfo.setOsVersion(Build.VERSION.SDK);

        /*
         * 设置 os 代码
         */
        deviceInfo.setOsCode("android");

        /*
         * 设置 app 语言编号
         */
        deviceInfo.setAppLanguage("zh_CN");

        /*
         * 设置版本号
         */
        try {
            // The catch is empty, so a failure here leaves that field and every later field of the
            // block unset while the rest still fills in; for example, if getPackageInfo throws,
            // version code, app code and channel all stay unset.
            PackageInfo packInfo = activity.getPackageManager()
                    .getPackageInfo(activity.getPackageName(), 0);

            Integer vrs = Integer.valueOf(packInfo.versionCode);
            deviceInfo.setAppVersionCode(vrs.toString());
            // 根据包类型设置
            String appCode = AppUtil.getAppCodeByPackageName(
                    activity.getPackageName());
            deviceInfo.setAppCode(appCode);
            deviceInfo.setInstallChannel(AppUtil.getChannel(activity));
        } catch (Exception e) {
        }

        /*
         * 设置机型
         */
        deviceInfo.setModel(android.os.Build.MODEL);

        /*
         * 设置是否为 root 系统
         */
        deviceInfo.setRoot(RootUtil.isRootSystem() ? "1" : "0");

        // 添加设备信息
        activity.getAppContext().setAttribute("device_info", deviceInfo);

        return deviceInfo;
    }
}
