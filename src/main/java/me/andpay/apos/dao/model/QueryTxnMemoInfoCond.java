/*
 * Query condition that extends Sorts with one @Expression filter, txnId, exposed through a getter
 * and setter.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryTxnMemoInfoCond extends Sorts{

    @Expression
    private String txnId;

    public String getTxnId() {
        return txnId;
    }

    public void setTxnId(String txnId) {
        this.txnId = txnId;
    }
}
