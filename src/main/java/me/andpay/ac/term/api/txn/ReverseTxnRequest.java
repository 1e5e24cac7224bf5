package me.andpay.ac.term.api.txn;

import java.io.Serializable;
import java.util.Date;

/**
 * 撤销：原交易由终端流水号和终端交易时间确定（交易结果未返回时终端只有这两项）。
 */
public class ReverseTxnRequest implements Serializable {

	private static final long serialVersionUID = 1L;

	private String origTermTraceNo;

	private Date origTermTxnTime;

	public String getOrigTermTraceNo() {
		return origTermTraceNo;
	}

	public void setOrigTermTraceNo(String origTermTraceNo) {
		this.origTermTraceNo = origTermTraceNo;
	}

	public Date getOrigTermTxnTime() {
		return origTermTxnTime;
	}

	public void setOrigTermTxnTime(Date origTermTxnTime) {
		this.origTermTxnTime = origTermTxnTime;
	}
}
