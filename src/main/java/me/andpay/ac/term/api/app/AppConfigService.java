/*
 * Declares a remote app config service whose two calls each return a string-to-string map. Only
 * getZmxyCommonConfig declares AppBizException.
 */
package me.andpay.ac.term.api.app;

import java.util.Map;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.app-srv")
public interface AppConfigService {

	Map<String, String> getZmxyCommonConfig() throws AppBizException;

	Map<String, String> prePubConfig(PrePubConfigRequest request);

}
