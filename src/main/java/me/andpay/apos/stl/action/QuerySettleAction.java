package me.andpay.apos.stl.action;

import java.util.ArrayList;
import java.util.List;

import me.andpay.ac.term.api.settle.QuerySettleOrderCond;
import me.andpay.ac.term.api.settle.SettleOrder;
import me.andpay.ac.term.api.settle.SettleOrderService;
import me.andpay.apos.stl.form.QuerySettleCondForm;
import me.andpay.apos.tqm.TqmProvider;
import me.andpay.ti.base.AppBizException;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;
import me.andpay.timobileframework.util.BeanUtils;

/**
 * 结算单查询
 * <p>结果放在 "settleResult"（ArrayList&lt;SettleOrder&gt;），查询条件原样放回 "settleQueryForm"。</p>
 */
@ActionMapping(domain = QuerySettleAction.DOMAIN_NAME)
public class QuerySettleAction extends MultiAction {

	public static final String DOMAIN_NAME = "/tqrm/settleData.action";

	public static final String QUERY_SETTLE_LIST = "querySettleList";

	public static final String PARA_SETTLE_QUERY_FORM = "settleQueryForm";

	private SettleOrderService settleOrderService;

	public ModelAndView querySettleList(ActionRequest request) throws AppBizException {
		QuerySettleCondForm form = (QuerySettleCondForm) request.getParameterValue(PARA_SETTLE_QUERY_FORM);
		QuerySettleOrderCond cond = BeanUtils.copyProperties(QuerySettleOrderCond.class, form);

		List<SettleOrder> settleOrders = settleOrderService.querySettleOrder(cond, 0l, TqmProvider.TQM_CONST_MAX_COUNTS);
		ArrayList<SettleOrder> settleResult = new ArrayList<SettleOrder>();
		if (settleOrders != null) {
			settleResult.addAll(settleOrders);
		}

		ModelAndView mv = new ModelAndView();
		mv.addModelValue("settleResult", settleResult);
		mv.addModelValue(PARA_SETTLE_QUERY_FORM, form);
		return mv;
	}
}
