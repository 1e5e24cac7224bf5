/*
 * Query condition that extends Sorts with one boxed Integer filter, idMessageInfo, which stays
 * null until it is set.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryMessageInfoCond extends Sorts{
    
    @Expression
    private Integer idMessageInfo;

    public Integer getIdMessageInfo() {
        return idMessageInfo;
    }

    public void setIdMessageInfo(Integer idMessageInfo) {
        this.idMessageInfo = idMessageInfo;
    }
}
