/*
 * Query condition on RouterConfig rows: url is marked with @Expression as the filter field, and
 * sorting is inherited from Sorts.
 */
package me.andpay.ma.pagerouter.loader.db.dao;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryRouterConfigCond extends Sorts {

  @Expression
  private String url;

  public String getUrl() {
    return url;
  }

  public void setUrl(final String url) {
    this.url = url;
  }
}
