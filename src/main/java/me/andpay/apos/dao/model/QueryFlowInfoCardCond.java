/*
 * Query condition that extends Sorts with one @Expression filter, owner, exposed through a getter
 * and setter.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryFlowInfoCardCond extends Sorts{

    @Expression
    private String owner;

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }
}
