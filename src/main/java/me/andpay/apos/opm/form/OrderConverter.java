package me.andpay.apos.opm.form;

import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.orderpay.util.OrderUtil;
import me.andpay.ti.util.DateUtil;

/**
 * Turns an order record of the server into the order shown by the order screens.
 */
public class OrderConverter {

	public static OrderInfo convertRecord(OrderRecord record) {
		OrderInfo orderInfo = new OrderInfo();
		if (record.getOrderRecordId() != null) {
			orderInfo.setId(record.getOrderRecordId().intValue());
		}
		orderInfo.setOrderId(record.getOrderId());
		if (record.getOrderAmt() != null) {
			orderInfo.setOrderAmt(record.getOrderAmt().doubleValue());
		}
		orderInfo.setOrderStatus(record.getOrderStatus());
		if (record.getCreateTime() != null) {
			orderInfo.setCreateDate(DateUtil.format(OrderUtil.DATA_FORMAT, record.getCreateTime()));
		}
		orderInfo.setTxnId(record.getTxnId());
		orderInfo.setOrderAttrs1(record.getOrderAttrs());
		return orderInfo;
	}
}
