package me.andpay.ma.pagerouter.loader.db.util;

/**
 * One redirect of a route's configuration: the url it goes to.
 */
public class RedirectParam {

    private String redirectUrl;

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }
}
