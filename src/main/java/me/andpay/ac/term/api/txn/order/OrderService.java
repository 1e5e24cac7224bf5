package me.andpay.ac.term.api.txn.order;

import java.util.List;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.txn-srv")
public interface OrderService {

	public List<OrderRecord> queryOrderRecords(QueryOrderRecordCond cond, long start, int size) throws AppBizException;

	public OrderOutExtAttr getOrderOutExtAttr(String partyId) throws AppBizException;

	public InquiryOrderResponse inquiryOrder(InquiryOrderRequest request) throws AppBizException;
}
