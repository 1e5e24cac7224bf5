/*
 * Query condition that extends Sorts with one @Expression filter, url, exposed through a getter
 * and setter.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryRouteInfoCond extends Sorts{
    
    @Expression
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
