/*
 * Satisfies the page display configuration service with no data. All four queries return null
 * whatever the request: the map and list forms, each with and without login. Callers wired to this
 * class must therefore treat null as "no configuration".
 */
package me.andpay.apos.common.mock;

import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.PageDisplayConfigTermService;
import me.andpay.ac.term.api.accs.model.PageDisplayConfig;
import me.andpay.ac.term.api.accs.model.PageDisplayConfigList;
import me.andpay.ac.term.api.accs.model.QueryPageDisplayConfigReq;
import me.andpay.timobileframework.lnk.TiMockMethod;

public class MockPageDisPlayConfigService implements PageDisplayConfigTermService {
    @Override
    @TiMockMethod
    public Map<String, PageDisplayConfigList> queryPageDisplayConfigMap(
            QueryPageDisplayConfigReq request) {
        // Null rather than an empty map, so reading entries without a null check throws
        // NullPointerException.
        return null;
    }

    @Override
    @TiMockMethod
    public Map<String, PageDisplayConfigList> queryPageDisplayConfigMapNoLogin(
            QueryPageDisplayConfigReq request) {
        return null;
    }

    @Override
    @TiMockMethod
    public List<PageDisplayConfig> queryPageDisplayConfigs(
            QueryPageDisplayConfigReq request) {
        return null;
    }

    @Override
    @TiMockMethod
    public List<PageDisplayConfig> queryPageDisplayConfigsNoLogin(
            QueryPageDisplayConfigReq request) {
        return null;
    }
}
