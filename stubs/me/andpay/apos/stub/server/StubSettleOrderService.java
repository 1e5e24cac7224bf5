// Stands in for the server's settlement service (SettleOrderService): settlement orders made from
// the successful payments in StubTxnStore.
package me.andpay.apos.stub.server;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.settle.QuerySettleOrderCond;
import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.ac.term.api.settle.SettleOrderService;
import me.andpay.ti.base.AppBizException;

/**
 * Each query first settles the payments not yet settled into a new order (settlement on demand),
 * paid to the merchant's settlement account, then answers newest first; the time bounds exclude
 * the bound itself.
 */
public class StubSettleOrderService implements SettleOrderService {

	public List<SettleOrder> querySettleOrder(QuerySettleOrderCond cond, long start, int size) throws AppBizException {
		StubTxnStore.settlePending(StubMerchantStore.current().settleInfo.getSettleAccountNo());
		List<SettleOrder> matched = new ArrayList<SettleOrder>();
		for (SettleOrder order : StubTxnStore.settleOrders()) {
			if (cond.getSettleOrderId() != null && !cond.getSettleOrderId().equals(order.getSettleOrderId())) {
				continue;
			}
			if (cond.getMinSettleTime() != null && !order.getSettleTime().after(cond.getMinSettleTime())) {
				continue;
			}
			if (cond.getMaxSettleTime() != null && !order.getSettleTime().before(cond.getMaxSettleTime())) {
				continue;
			}
			matched.add(order);
		}
		List<SettleOrder> page = new ArrayList<SettleOrder>();
		for (int i = (int) start; i < matched.size() && (size < 0 || page.size() < size); i++) {
			page.add(matched.get(i));
		}
		return page;
	}
}
