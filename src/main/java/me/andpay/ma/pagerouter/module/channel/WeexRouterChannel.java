/*
 * Opens weex pages in the common weex screen and passes the bundle location in the bundleUrl
 * extra. The location is the resourceUrl config when set, otherwise a local file found through the
 * weexModule config. In both cases the route's fragment carries over, and the route data and
 * intentFlag flags go onto the intent.
 */
package me.andpay.ma.pagerouter.module.channel;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

import me.andpay.ma.pagerouter.api.RouterChannel;
import me.andpay.ma.pagerouter.api.RouterNode;
import me.andpay.ma.pagerouter.api.model.RouterContext;
import me.andpay.ma.pagerouter.module.util.PageRouterHelper;
import me.andpay.ma.pagerouter.module.util.WeexPageHelper;
import me.andpay.ti.util.StringUtil;

public final class WeexRouterChannel implements RouterChannel {

    public static final String EXTRA_BUNDLE_URL = "bundleUrl";

    @Override
    public void open(RouterContext routerContext) {

        RouterNode routerNode = routerContext.getRouterNode();


        String resourceUrl = ConfigUtil.getConfig("resourceUrl", routerContext);

        if(StringUtil.isNotBlank(resourceUrl)) {
            Uri resourceUri = Uri.parse(resourceUrl);

            if(StringUtil.isNotBlank(routerContext.getUri().getFragment())) {
                resourceUrl = resourceUri.buildUpon().fragment(routerContext.getUri().getFragment()).toString();
            }

        } else {
            File weexFile = getWeexFile(routerContext.getContext(), routerContext);

            // A missing file is reported through the callback as RouterErr.002, and nothing
            // starts.
            if (weexFile == null || !weexFile.exists()) {
                routerContext.getPageRouterCallback().error(PageRouterHelper.createPageRouterResult(routerNode, "RouterErr.002"));
                return;
            }

            // The file's absolute path becomes a file URL, so both branches hand the screen a URL
            // string.
            resourceUrl = "file://" + weexFile.getAbsolutePath();

            Uri resourceUri = Uri.parse(resourceUrl);

            if(StringUtil.isNotBlank(routerContext.getUri().getFragment())) {
                resourceUrl = resourceUri.buildUpon().fragment(routerContext.getUri().getFragment()).toString();
            }

        }


        Intent intent = new Intent();
        intent.setAction(routerContext.getPageRouterConfig().getCommonWeexAction());

        PageRouterHelper.fillIntentData(intent, routerContext.getData());
        intent.putExtra(EXTRA_BUNDLE_URL, resourceUrl);
        PageRouterHelper.fillIntentFlags(intent, ConfigUtil.getConfig("intentFlag", routerContext));
        PageRouterHelper.startActivity(routerContext.getContext(), intent);
    }


    /**
     * Uses the folder from PageRouterConfig when one is set, otherwise WeexPageHelper's default
     * folder for this Context; the weexModule setting selects the page inside it.
     */
    private File getWeexFile(Context context, RouterContext routerContext) {

        String module = ConfigUtil.getConfig("weexModule", routerContext);

        String weexFile = routerContext.getPageRouterConfig().getWeexFolder();
        if (StringUtil.isBlank(weexFile)) {
            weexFile = WeexPageHelper.getWeexFileFolder(context).getAbsolutePath();
        }

        return WeexPageHelper.getWeexPage(weexFile, module);
    }


}
