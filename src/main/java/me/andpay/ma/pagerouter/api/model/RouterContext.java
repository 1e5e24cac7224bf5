package me.andpay.ma.pagerouter.api.model;

import android.content.Context;
import android.net.Uri;

import java.util.Map;

import me.andpay.ma.pagerouter.api.PageRouterCallback;
import me.andpay.ma.pagerouter.api.RouterNode;

/**
 * Everything about one navigation that the controllers and the channel read.
 */
public class RouterContext {

    private RouterNode routerNode;

    private PageRouterConfig pageRouterConfig;

    private Uri uri;

    private Map<String, String> data;

    private Map<String, String> options;

    private Context context;

    private PageRouterCallback pageRouterCallback;

    private KeepRouter keepRouter;

    public RouterNode getRouterNode() {
        return routerNode;
    }

    public void setRouterNode(RouterNode routerNode) {
        this.routerNode = routerNode;
    }

    public PageRouterConfig getPageRouterConfig() {
        return pageRouterConfig;
    }

    public void setPageRouterConfig(PageRouterConfig pageRouterConfig) {
        this.pageRouterConfig = pageRouterConfig;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getOptions() {
        return options;
    }

    public void setOptions(Map<String, String> options) {
        this.options = options;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public PageRouterCallback getPageRouterCallback() {
        return pageRouterCallback;
    }

    public void setPageRouterCallback(PageRouterCallback pageRouterCallback) {
        this.pageRouterCallback = pageRouterCallback;
    }

    public KeepRouter getKeepRouter() {
        return keepRouter;
    }

    public void setKeepRouter(KeepRouter keepRouter) {
        this.keepRouter = keepRouter;
    }
}
