/*
 * Plain data holder that pairs a TermTxnRecord from the transaction API with a month string and a
 * total sum string. It has no logic: each getter returns exactly what its setter last stored, and
 * every field starts null.
 */
package me.andpay.apos.tqm.model;

import me.andpay.ac.term.api.txn.data.TermTxnRecord;

/**
 * 交易中心客户端交易记录模型
 */
public class TermTxnRecordClient  {

    /*月份*/
    private String month;

    /*交易详细信息*/
    private TermTxnRecord termTxnRecord;
    
    /**交易总额*/
    private String totalSum;
    
    
    
    
    
    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getTotalSum() {
		return totalSum;
	}

	public void setTotalSum(String totalSum) {
		this.totalSum = totalSum;
	}

	public TermTxnRecord getTermTxnRecord() {
        return termTxnRecord;
    }

    public void setTermTxnRecord(TermTxnRecord termTxnRecord) {
        this.termTxnRecord = termTxnRecord;
    }
}
