package me.andpay.apos.opm.action;

import android.app.Application;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.txn.order.InquiryOrderRequest;
import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.ac.term.api.txn.order.OrderService;
import me.andpay.ac.term.api.txn.order.QueryOrderRecordCond;
import me.andpay.apos.common.util.ErrorMsgUtil;
import me.andpay.apos.dao.model.OrderInfo;
import me.andpay.apos.opm.callback.GetOrderOutAttrCallBack;
import me.andpay.apos.opm.callback.InquiryOrderCallback;
import me.andpay.apos.opm.form.OrderConverter;
import me.andpay.apos.opm.form.QueryOrderCondForm;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.timobileframework.exce.ExceptionCollectorManager;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * The merchant's orders on the server: the order list, the extra fields an order number needs, and
 * the inquiry of one order by its number.
 */
@ActionMapping(domain = QueryOrderAction.DOMAIN_NAME)
public class QueryOrderAction extends MultiAction {

	public static final String DOMAIN_NAME = "/opm/queryOrder.action";

	public static final String QUERY_ORDER_PAY = "queryOrderPay";

	public static final String GET_ORDER_OUT_EXT_ATTR = "getOrderOutExtAttr";

	public static final String INQUIRY_ORDER = "inquiryOrder";

	private OrderService orderService;

	@Inject
	private Application application;

	/**
	 * Returns the page under "orderResult" and the form sent under "orderQueryForm". Failures reach
	 * the list's error handler.
	 */
	public ModelAndView queryOrderPay(ActionRequest request) throws Exception {
		QueryOrderCondForm form = (QueryOrderCondForm) request.getParameterValue("orderQueryForm");
		Integer counts = (Integer) request.getParameterValue("counts");
		QueryOrderRecordCond cond = new QueryOrderRecordCond();
		cond.setOrderStatus(form.getStatus());
		cond.setMinOrderRecordId(form.getMinId() == null ? null : form.getMinId().longValue());
		cond.setMaxOrderRecordId(form.getMaxId() == null ? null : form.getMaxId().longValue());
		cond.setMinTxnId(form.getMinTxnId());
		cond.setMaxTxnId(form.getMaxTxnId());
		cond.setOrders(form.getOrders());
		List<OrderRecord> records = orderService.queryOrderRecords(cond, 0L,
				counts == null ? TqmProvider.TQM_CONST_MAX_COUNTS : counts);
		ArrayList<OrderInfo> orderResult = new ArrayList<OrderInfo>();
		for (OrderRecord record : records) {
			orderResult.add(OrderConverter.convertRecord(record));
		}
		ModelAndView mv = new ModelAndView();
		mv.addModelValue("orderResult", orderResult);
		mv.addModelValue("orderQueryForm", form);
		return mv;
	}

	public ModelAndView getOrderOutExtAttr(ActionRequest request) {
		GetOrderOutAttrCallBack handler = (GetOrderOutAttrCallBack) request.getHandler();
		try {
			handler.getOrderOutAttrSuccess(orderService.getOrderOutExtAttr((String) request.getParameterValue("partyId")));
		} catch (Exception e) {
			if (ErrorMsgUtil.isNetworkError(e)) {
				handler.networkError();
			} else {
				handler.getOrderOutAttrFailed(ErrorMsgUtil.parseError(application, e));
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}

	public ModelAndView inquiryOrder(ActionRequest request) {
		InquiryOrderCallback handler = (InquiryOrderCallback) request.getHandler();
		try {
			handler.querySuccess(orderService.inquiryOrder((InquiryOrderRequest) request.getParameterValue("inquiryOrderRequest")));
		} catch (Exception e) {
			if (ErrorMsgUtil.isNetworkError(e)) {
				handler.networkError();
			} else {
				handler.queryFaild(ErrorMsgUtil.parseError(application, e));
			}
			ExceptionCollectorManager.getInstance().collectException(e, request);
		}
		return null;
	}
}
