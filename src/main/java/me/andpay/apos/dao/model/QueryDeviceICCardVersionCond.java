/*
 * Query condition that extends Sorts with one @Expression filter, ksn, exposed through a getter
 * and setter.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryDeviceICCardVersionCond extends Sorts{
    
    @Expression
    private String ksn;

    public String getKsn() {
        return ksn;
    }

    public void setKsn(String ksn) {
        this.ksn = ksn;
    }
}
