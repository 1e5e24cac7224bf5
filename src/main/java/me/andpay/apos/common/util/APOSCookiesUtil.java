package me.andpay.apos.common.util;

import android.content.Context;

import me.andpay.apos.common.contextdata.DeviceInfo;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;

/**
 * Cookies that identify the user and device to the server before a login session exists.
 */
public class APOSCookiesUtil {

	public static void setTempRPCClientCookies(Context context, String userName, DeviceInfo deviceInfo) {
		RpcModule rpcModule = ModuleManager.getModule(RpcModule.class);
		rpcModule.setCookie("ac.user_name", userName);
		if (deviceInfo == null) {
			return;
		}
		rpcModule.setCookie("ac.duid", deviceInfo.getDUID());
		rpcModule.setCookie("ac.app_code", deviceInfo.getAppCode());
		rpcModule.setCookie("ac.install_channel", deviceInfo.getInstallChannel());
		rpcModule.setCookie("ac.app_version_code", deviceInfo.getAppVersionCode());
		rpcModule.setCookie("ac.os_code", deviceInfo.getOsCode());
		rpcModule.setCookie("ac.os_version_code", deviceInfo.getOsVersion());
		rpcModule.setCookie("ac.model", deviceInfo.getModel());
	}
}
