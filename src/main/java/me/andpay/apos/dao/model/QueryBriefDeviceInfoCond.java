/*
 * Query condition that extends Sorts and adds one @Expression filter field, ksn, with a getter and
 * setter.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryBriefDeviceInfoCond extends Sorts{

    @Expression
    private String ksn;

    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }
}
