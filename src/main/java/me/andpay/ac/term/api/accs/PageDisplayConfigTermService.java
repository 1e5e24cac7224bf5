/*
 * Declares the remote page display config service, with four calls that all take one
 * QueryPageDisplayConfigReq. Two return a flat list and two return a map of lists; each shape
 * comes in a plain form and a NoLogin form.
 */
package me.andpay.ac.term.api.accs;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.ac.term.api.accs.model.PageDisplayConfigList;
import me.andpay.ac.term.api.accs.model.QueryPageDisplayConfigReq;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.mobile-page-display-config-srv")
public interface PageDisplayConfigTermService {

	List<PageDisplayConfig> queryPageDisplayConfigs(QueryPageDisplayConfigReq req);

	/**
	 * Each map value is wrapped in PageDisplayConfigList rather than held as a bare List.
	 */
	Map<String, PageDisplayConfigList> queryPageDisplayConfigMap(QueryPageDisplayConfigReq req);

	/**
	 * The NoLogin calls mirror the plain calls one for one, with the same request and result
	 * types.
	 */
	List<PageDisplayConfig> queryPageDisplayConfigsNoLogin(QueryPageDisplayConfigReq req);

	Map<String, PageDisplayConfigList> queryPageDisplayConfigMapNoLogin(QueryPageDisplayConfigReq req);
}
