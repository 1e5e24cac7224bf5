/*
 * Opens Weex pages through the native routing flow. Before each open it fills blank config values
 * with defaults. In gotoNativeRoutePage it finds the page file from the "module" and "page" data
 * entries under the Weex folder, reports RouterErr.002 when the file is missing, and otherwise
 * sets the page with its parameters as the intent's data. setPageRouterCallback must be called
 * first, because the missing-page path calls mPageRouterCallback.
 */
package me.andpay.ma.pagerouter.module.factory;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.net.URISyntaxException;
import java.util.Map;

import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.api.model.WeexRouterConfig;
import me.andpay.ma.pagerouter.module.util.PageRouterHelper;
import me.andpay.ma.pagerouter.module.util.WeexPageHelper;
import me.andpay.ti.util.MapUtil;
import me.andpay.ti.util.StringUtil;

/**
 * weex网关跳转
 */
public final class WeexRouterChannel extends NativeRouterChannel {

    private static final String DEFAULT_MODULE_KEY_NAME = "module";

    private static final String DEFAULT_PAGE_KEY_NAME = "page";
    private volatile static WeexRouterChannel sWeexRouterChannel;
    //路由初始化时默认的配置
    private WeexRouterConfig weexRouterConfig;
    //weex文件路径
    private File weexPage;

    public static WeexRouterChannel getInstance() {
        if (sWeexRouterChannel == null) {
            synchronized (WeexRouterChannel.class) {
                if (sWeexRouterChannel == null) {
                    sWeexRouterChannel = new WeexRouterChannel();
                }
            }
        }
        return sWeexRouterChannel;
    }

    @Override
    public void open(Context context, String url, Map<String, String> extraData) throws URISyntaxException {
        // Runs before every open, so a config set later with missing values is completed on the
        // next route.
        initWeexRouterConfig(context);
        super.open(context, url, extraData);
    }

    @Override
    protected void gotoNativeRoutePage(Context context, RouterNode routerNode) {
        Map<String, String> dataMap = routerNode.getData();
        weexPage = getWeexPage(dataMap);
        if (weexPage == null || !weexPage.exists()) {
            // Reports through the callback instead of starting an activity; mPageRouterCallback
            // must already be set.
            mPageRouterCallback.error(PageRouterHelper.createPageRouterResult(routerNode, "RouterErr.002"));
            return;
        }
        Intent intent = PageRouterHelper.buildIntent(context, routerNode);
        if (intent != null) {
            // Only a non-blank result replaces the intent's data; otherwise the data from
            // buildIntent stays.
            String query = WeexPageHelper.getWeexPageWithParameter(this.weexPage, dataMap);
            if (StringUtil.isNotBlank(query)) {
                intent.setData(Uri.parse(query));
            }

            PageRouterHelper.fillIntentData(intent, routerNode.getData());
            PageRouterHelper.fillIntentFlags(intent, routerNode.getIntentFlag());
            PageRouterHelper.startActivity(context, intent, routerNode.getRoute());
        }
    }

    private File getWeexPage(Map<String, String> dataMap) {
        // With the default key names, data {module=m, page=p} looks up module "m" and page "p" in
        // the configured Weex folder.
        String module = MapUtil.get(dataMap, weexRouterConfig.getModuleKeyName());
        String page = MapUtil.get(dataMap, weexRouterConfig.getPageKeyName());
        return WeexPageHelper.getWeexPage(weexRouterConfig.getWeexFolder(), module, page);
    }

    private WeexRouterChannel() {
    }

    private void initWeexRouterConfig(Context context) {
        // A config passed to setWeexConfig is completed in place. Only its blank module key, page
        // key and folder receive the defaults.
        if (weexRouterConfig == null) {
            weexRouterConfig = new WeexRouterConfig();
        }

        if (StringUtil.isBlank(weexRouterConfig.getModuleKeyName())) {
            weexRouterConfig.setModuleKeyName(DEFAULT_MODULE_KEY_NAME);
        }

        if (StringUtil.isBlank(weexRouterConfig.getPageKeyName())) {
            weexRouterConfig.setPageKeyName(DEFAULT_PAGE_KEY_NAME);
        }

        if (StringUtil.isBlank(weexRouterConfig.getWeexFolder())) {
            // Falls back to the folder that WeexPageHelper derives from the context.
            weexRouterConfig.setWeexFolder(WeexPageHelper.getWeexFileFolder(context).getAbsolutePath());
        }
    }

    public void setWeexConfig(WeexRouterConfig weexRouterConfig) {
        this.weexRouterConfig = weexRouterConfig;
    }

}
