/*
 * Condition for querying inventory records by three String keys, invertoryId, journalId and
 * goodsId, each marked with a bare @Expression. It extends Sorts and has only getters and setters,
 * so any field left unset stays null.
 */
package me.andpay.apos.dao.model;

import me.andpay.ma.sqlite.core.Sorts;
import me.andpay.ma.sqlite.core.anno.Expression;

public class QueryInvertoryCond extends Sorts{
    
    @Expression
    private String invertoryId;
    
    @Expression
    private String journalId;
    
    @Expression
    private String goodsId;

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getInvertoryId() {
        return invertoryId;
    }

    public void setInvertoryId(String invertoryId) {
        this.invertoryId = invertoryId;
    }

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }
}
