package me.andpay.apos.common.webview.nativeimpl.model;

import java.util.Map;

public class JsRouteReq {

    private String route;

    private Map<String, String> dataMap;

    private boolean closeCurrent;

    public String getRoute() {
        return route;
    }

    public void setRoute(String route) {
        this.route = route;
    }

    public Map<String, String> getDataMap() {
        return dataMap;
    }

    public void setDataMap(Map<String, String> dataMap) {
        this.dataMap = dataMap;
    }

    public boolean isCloseCurrent() {
        return closeCurrent;
    }

    public void setCloseCurrent(boolean closeCurrent) {
        this.closeCurrent = closeCurrent;
    }
}
