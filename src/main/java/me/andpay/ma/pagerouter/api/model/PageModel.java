package me.andpay.ma.pagerouter.api.model;

import java.util.Map;

/**
 * A PageController's answer: the route to open instead (url, data, options), or with goOn the
 * route to carry on with; {@link #EMPTY_PAGE} stops routing.
 */
public class PageModel {

    /**
     * Opens nothing.
     */
    public static final PageModel EMPTY_PAGE = new PageModel();

    private String url;

    private Map<String, String> data;

    private Map<String, String> options;

    private KeepRouter keepRouter;

    private boolean goOn;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public KeepRouter getKeepRouter() {
        return keepRouter;
    }

    public void setKeepRouter(KeepRouter keepRouter) {
        this.keepRouter = keepRouter;
    }

    public boolean isGoOn() {
        return goOn;
    }

    public void setGoOn(boolean goOn) {
        this.goOn = goOn;
    }
}
