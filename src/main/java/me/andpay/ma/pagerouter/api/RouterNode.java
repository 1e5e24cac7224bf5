package me.andpay.ma.pagerouter.api;

import java.io.Serializable;
import java.util.Map;

/**
 * A route as the route table configures it (its JSON config read into the fields), with the whole
 * config kept as mapConfig for the options that ConfigUtil reads, and the path it is stored under.
 */
public class RouterNode implements Serializable {

    private static final long serialVersionUID = 1L;

    private String routerPath;

    private String route;

    private String action;

    private String resourceUrl;

    private String weexModule;

    private String redirectUrl;

    private Map<String, String> data;

    private Map<String, String> mapConfig;

    public String getRouterPath() {
        return routerPath;
    }

    public void setRouterPath(String routerPath) {
        this.routerPath = routerPath;
    }

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getWeexModule() {
        return weexModule;
    }

    public void setWeexModule(String weexModule) {
        this.weexModule = weexModule;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public Map<String, String> getData() {
        return data;
    }

    public void setData(Map<String, String> data) {
        this.data = data;
    }

    public Map<String, String> getMapConfig() {
        return mapConfig;
    }

    public void setMapConfig(Map<String, String> mapConfig) {
        this.mapConfig = mapConfig;
    }
}
