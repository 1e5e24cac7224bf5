/*
 * Stores and looks up per-view display configuration, a map from view name to a list of string
 * maps. Each save writes two copies: the live map in the app context and a JSON form in the app
 * config. Reads prefer the app context and fall back to parsing the app config copy. Both copies
 * use a key that includes the selected party id while logged in.
 */
package me.andpay.apos.lam.task.vcfg;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.accs.model.ViewDisplayResponse;
import me.andpay.apos.common.constant.AposContext;
import me.andpay.apos.common.repository.AppStateRepository;
import me.andpay.ti.util.CollectionUtil;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.mvc.support.TiApplication;

public class ViewConfigDataRepository {

    @Inject
    private AposContext mAposContext;

    @Inject
    private AppStateRepository mAppStateRepository;

    @Inject
    private TiApplication mTiApplication;

    /**
     * 保存视图配置至app上下文及app设置中
     */
    public void saveViewConfigs(ViewDisplayResponse viewDisplayResponse) {
        if (viewDisplayResponse == null) {
            return;
        }
        Map<String, List<Map<String, String>>> viewInfos = viewDisplayResponse.getViewInfos();
        mAposContext.getAppContext().setAttribute(getRuntimeAttributeKey(), viewInfos);
        // The app config copy is the fastjson-converted JSON value of the map rather than the map
        // object itself.
        Object json = JSON.toJSON(viewInfos);
        mAposContext.getAppConfig().setAttribute(getConfigAttributeKey(), json);
    }

    /**
     * A blank name becomes a null list, which makes the list overload return every configured
     * view.
     */
    public Map<String, List<Map<String, String>>> getViewConfigs(String viewName) {
        List<String> viewNames = null;
        if (StringUtil.isNotBlank(viewName)) {
            viewNames = new ArrayList<String>();
            viewNames.add(viewName);
        }

        return this.getViewConfigs(viewNames);
    }

    public Map<String, List<Map<String, String>>> getViewConfigs(List<String> viewNames) {
        Map<String, List<Map<String, String>>> allViewConfigs =
                (Map<String, List<Map<String, String>>>)mAposContext.getAppContext().getAttribute(getRuntimeAttributeKey());
        // Nothing in memory, so parse the JSON text from app config; allViewConfigs stays null
        // when that text is blank.
        if (allViewConfigs == null) {
            String json = (String)mAposContext.getAppConfig().getAttribute(getConfigAttributeKey());
            if (StringUtil.isNotBlank(json)) {
                allViewConfigs = JSON.parseObject(json, new TypeReference<Map<String, List<Map<String, String>>>>(){});
            }
        }

        // 当指定了视图名称时，则只返回这些视图的配置
        if (CollectionUtil.isNotEmpty(viewNames) && MapUtil.isNotEmpty(allViewConfigs)) {
            // Keeps only configured names that were also requested, e.g. config keys {home, mine}
            // and request [mine, shop] give {mine}; requested names without config are dropped.
            List<String> allConfigViewNames = CollectionUtil.asList(allViewConfigs.keySet());
            allConfigViewNames.retainAll(viewNames);
            Map<String, List<Map<String, String>>> viewConfigs = new HashMap<String, List<Map<String, String>>>();
            for (String configViewName : allConfigViewNames) {
                MapUtil.put(viewConfigs, configViewName, MapUtil.get(allViewConfigs, configViewName));
            }

            return viewConfigs;
        }

        // 否则返回全部配置
        return allViewConfigs;

    }

    /**
     * Checks only the app context entry, so a JSON copy in app config alone does not count as
     * having config.
     */
    public boolean hasViewDisplayConfig() {
        return mAposContext.getAppContext().getAttribute(getRuntimeAttributeKey()) != null;
    }

    private String getRuntimeAttributeKey() {
        // While logged in, the key is the login_select_party_id value plus
        // "_view_display_configs", e.g. party 123 gives 123_view_display_configs, so each party
        // keeps its own entry.
        if (mAppStateRepository.isLogin()) {
            return mAposContext.getAppConfig().getAttribute("login_select_party_id") + "_view_display_configs";
        }

        return "view_display_configs";
    }

    private String getConfigAttributeKey() {

        if (mAppStateRepository.isLogin()) {
            return mAposContext.getAppConfig().getAttribute("login_select_party_id") + "_view_display_configs";
        }
        return "view_display_configs";
    }
}
