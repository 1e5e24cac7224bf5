/*
 * Plain holder for one route's configuration: controller, action, intent flag, referenced class,
 * description, redirect list and extra data. Getters return the stored references directly, so any
 * change a caller makes to the list or map returned also changes this object.
 */
package me.andpay.ma.pagerouter.loader.db.util;

import java.util.List;
import java.util.Map;

/**
 * App路由配置
 */
public class RouterConfigParam {
    private String androidController;
    private String action;
    private String intentFlag;
    private String refClass;
    private String desc;
    /**
     * May be null when no redirects were set.
     */
    private List<RedirectParam> redirectUrls;
    /**
     * Key/value data for the route. It is null until setData is called.
     */
    private Map<String, String> data;

    public String getAndroidController() {
        return androidController;
    }

    public void setAndroidController(String androidController) {
        this.androidController = androidController;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getIntentFlag() {
        return intentFlag;
    }

    public void setIntentFlag(String intentFlag) {
        this.intentFlag = intentFlag;
    }

    public String getRefClass() {
        return refClass;
    }

    public void setRefClass(String refClass) {
        this.refClass = refClass;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public List<RedirectParam> getRedirectUrls() {
        return redirectUrls;
    }

    public void setRedirectUrls(List<RedirectParam> redirectUrls) {
        this.redirectUrls = redirectUrls;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }
}
