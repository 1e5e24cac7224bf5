package me.andpay.ma.pagerouter.api.model;

import android.content.Context;

import java.util.Map;

import me.andpay.ma.pagerouter.api.PageRouterCallback;

/**
 * A route put aside while another page (such as login) opens first; a later route whose
 * "keepRouterEnterRouter" option names that page opens it again.
 */
public class KeepRouter {

    private String url;

    private Map<String, String> dataMap;

    private Map<String, String> options;

    private Context context;

    private PageRouterCallback pageRouterCallback;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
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
}
