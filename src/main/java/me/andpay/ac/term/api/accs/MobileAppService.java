/*
 * Declares a remote service, grouped by its LnkService annotation, that returns the mobile app
 * info entries for one operating system name.
 */
package me.andpay.ac.term.api.accs;

import java.util.List;

import me.andpay.ac.term.api.accs.model.MobileAppInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.mobile-app-srv")
public interface MobileAppService {

	/**
	 * Returns a list rather than a single entry; the os string is passed through as given, and
	 * failures surface as AppBizException.
	 */
	List<MobileAppInfo> getMobileAppInfoWithOsName(String os) throws AppBizException;

}
