// Stands in for the server's merchant orders (OrderService): orders that the merchant's own
// system placed for a party, queried page by page and found by their number.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.txn.order.InquiryOrderRequest;
import me.andpay.ac.term.api.txn.order.InquiryOrderResponse;
import me.andpay.ac.term.api.txn.order.OrderOutExtAttr;
import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.ac.term.api.txn.order.OrderService;
import me.andpay.ac.term.api.txn.order.QueryOrderRecordCond;
import me.andpay.ti.base.AppBizException;

/**
 * The list is answered newest first ("orderRecordId-" or "txnId-"); the id bounds exclude the bound
 * itself. An unknown order number is a business error.
 */
public class StubOrderService implements OrderService {

	/** partyId -> the party's orders */
	private static final Map<String, List<OrderRecord>> ORDERS = new HashMap<String, List<OrderRecord>>();

	/** partyId -> extra fields an order number needs ("name-value,...") */
	private static final Map<String, String> OUT_EXT_PARAMS = new HashMap<String, String>();

	private static long orderRecordSeq = 1;

	/** The merchant's system placed an order for the party. */
	public static synchronized OrderRecord addOrder(String partyId, OrderRecord order) {
		order.setOrderRecordId(orderRecordSeq++);
		if (!ORDERS.containsKey(partyId)) {
			ORDERS.put(partyId, new ArrayList<OrderRecord>());
		}
		ORDERS.get(partyId).add(order);
		return order;
	}

	/** The party's order of that number (if any) was paid by the transaction. */
	public static synchronized void paid(String partyId, String orderId, String txnId) {
		List<OrderRecord> orders = ORDERS.get(partyId);
		for (int i = 0; orders != null && i < orders.size(); i++) {
			if (orders.get(i).getOrderId().equals(orderId)) {
				orders.get(i).setOrderStatus("1");
				orders.get(i).setTxnId(txnId);
			}
		}
	}

	public static synchronized void setOutExtParam(String partyId, String orderOutExtParam) {
		OUT_EXT_PARAMS.put(partyId, orderOutExtParam);
	}

	private static synchronized List<OrderRecord> partyOrders() {
		List<OrderRecord> orders = ORDERS.get((String) StubServer.session().get("partyId"));
		return orders == null ? new ArrayList<OrderRecord>() : new ArrayList<OrderRecord>(orders);
	}

	public List<OrderRecord> queryOrderRecords(QueryOrderRecordCond cond, long start, int size) {
		List<OrderRecord> matched = new ArrayList<OrderRecord>();
		for (OrderRecord order : partyOrders()) {
			if (cond.getOrderStatus() != null && !cond.getOrderStatus().equals(order.getOrderStatus())) {
				continue;
			}
			if ((cond.getMinOrderRecordId() != null && order.getOrderRecordId() <= cond.getMinOrderRecordId())
					|| (cond.getMaxOrderRecordId() != null && order.getOrderRecordId() >= cond.getMaxOrderRecordId())) {
				continue;
			}
			if ((cond.getMinTxnId() != null && (order.getTxnId() == null || order.getTxnId().compareTo(cond.getMinTxnId()) <= 0))
					|| (cond.getMaxTxnId() != null && (order.getTxnId() == null || order.getTxnId().compareTo(cond.getMaxTxnId()) >= 0))) {
				continue;
			}
			matched.add(order);
		}
		final boolean byTxnId = "txnId-".equals(cond.getOrders());
		Collections.sort(matched, new Comparator<OrderRecord>() {
			public int compare(OrderRecord a, OrderRecord b) {
				if (byTxnId && a.getTxnId() != null && b.getTxnId() != null) {
					return b.getTxnId().compareTo(a.getTxnId());
				}
				return b.getOrderRecordId().compareTo(a.getOrderRecordId());
			}
		});
		List<OrderRecord> page = new ArrayList<OrderRecord>();
		for (int i = (int) start; i < matched.size() && (size < 0 || page.size() < size); i++) {
			page.add(matched.get(i));
		}
		return page;
	}

	public synchronized OrderOutExtAttr getOrderOutExtAttr(String partyId) {
		OrderOutExtAttr attr = new OrderOutExtAttr();
		attr.setOrderOutExtParam(OUT_EXT_PARAMS.get(partyId));
		return attr;
	}

	public InquiryOrderResponse inquiryOrder(InquiryOrderRequest request) throws AppBizException {
		for (OrderRecord order : partyOrders()) {
			if (order.getOrderId().equals(request.getOrderRefNo())) {
				InquiryOrderResponse response = new InquiryOrderResponse();
				response.setOrderRecords(Collections.singletonList(order));
				return response;
			}
		}
		throw new AppBizException("ORDER.NOT_FOUND", "订单不存在");
	}
}
