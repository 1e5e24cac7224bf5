package me.andpay.apos.tqm.form;

import java.io.Serializable;
import java.util.Set;

import me.andpay.apos.R;
import me.andpay.timobileframework.mvc.form.annotation.ParamId;

/**
 * 交易查询条件
 * <p>日期为 TqmProvider.TQM_PARTTERN_DATE 格式的文字；maxTxnId/minTxnId 是翻页的边界。</p>
 */
public class QueryConditionForm implements Serializable {

	private static final long serialVersionUID = 1L;

	private String txnId;

	/**
	 * 金额，元
	 */
	private String amount;

	@ParamId(R.id.tqm_txn_list_condition_date_begin_ev)
	private String beginDate;

	@ParamId(R.id.tqm_txn_list_condition_date_end_ev)
	private String endDate;

	/**
	 * 金额、订单号、参考号或完整卡号
	 */
	private String keywords;

	private String maxTxnId;

	private String minTxnId;

	private String status;

	private Set<String> txnType;

	private boolean refundEnableFlag;

	/**
	 * 所属的结算单
	 */
	private String settleOrderId;

	public String getTxnId() {
		return txnId;
	}

	public void setTxnId(String txnId) {
		this.txnId = txnId;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getBeginDate() {
		return beginDate;
	}

	public void setBeginDate(String beginDate) {
		this.beginDate = beginDate;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getKeywords() {
		return keywords;
	}

	public void setKeywords(String keywords) {
		this.keywords = keywords;
	}

	public String getMaxTxnId() {
		return maxTxnId;
	}

	public void setMaxTxnId(String maxTxnId) {
		this.maxTxnId = maxTxnId;
	}

	public String getMinTxnId() {
		return minTxnId;
	}

	public void setMinTxnId(String minTxnId) {
		this.minTxnId = minTxnId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Set<String> getTxnType() {
		return txnType;
	}

	public void setTxnType(Set<String> txnType) {
		this.txnType = txnType;
	}

	public boolean isRefundEnableFlag() {
		return refundEnableFlag;
	}

	public void setRefundEnableFlag(boolean refundEnableFlag) {
		this.refundEnableFlag = refundEnableFlag;
	}

	public String getSettleOrderId() {
		return settleOrderId;
	}

	public void setSettleOrderId(String settleOrderId) {
		this.settleOrderId = settleOrderId;
	}
}
