package me.andpay.apos.dao;

import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.util.BeanUtils;

/**
 * Between the server's transaction records and the local PayTxnInfo, by property name; the
 * server's txnTime becomes the yyyyMMddHHmmss string kept locally, its flag gives the status and a
 * refund (0400) is described as 退款.
 */
public class PayTxnInfoConvert {

	public static PayTxnInfo convert(TxnRecord record) {
		PayTxnInfo info = BeanUtils.copyProperties(PayTxnInfo.class, record);
		if (record.getTxnTime() != null) {
			info.setTxnTime(StringUtil.format("yyyyMMddHHmmss", record.getTxnTime()));
		}
		info.setTxnStatus(TxnFlagMapping.getStatusByFlag(info.getTxnFlag()));
		if ("0400".equals(record.getTxnType())) {
			info.setTxnTypeDesc("退款");
		}
		return info;
	}

	public static QueryTxnCond convertCondtion2RemoteCond(QueryConditionForm form) {
		return BeanUtils.copyProperties(QueryTxnCond.class, form);
	}
}
