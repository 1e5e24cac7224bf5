package me.andpay.ac.term.api.app;

import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.app-srv")
public interface ApplicationUpgradeService {

	/**
	 * 根据appCode 判断是否需要升级的app
	 * @param appCode app的编码
	 * @param osVersionCode 操作系统版本
	 * @param appVersionCode app的版本
	 * @param duid 设备duid
	 */
	ApplicationInfo getLatestApplicationInfo(String appCode, String osVersionCode, String appVersionCode, String duid);

	/**
	 * Request-object form of the lookup above, with the same name and return type.
	 */
	ApplicationInfo getLatestApplicationInfo(ApplicationInfoRequest appInfoReq);

}
