/*
 * Returns the server time. The time action asks the time service for a value and puts it in a
 * ModelAndView under respTime. The callback-style actions return null, but this one hands its
 * result back directly in the returned model.
 */
package me.andpay.apos.common.action;

import me.andpay.ac.term.api.info.TimeService;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

/**
 * 通用的处理方法
 * 
 */
@ActionMapping(domain = CommonAction.DOMAIN)
public class CommonAction extends MultiAction {

	public static final String DOMAIN = "commonAction";

	public static final String ACTION_TIME = "time"; // 获得系统时间

	public static final String RESP_TIME = "respTime";// 系统时间

	private TimeService timeService;

	public ModelAndView time(ActionRequest request) {
		Long time = timeService.getTime();
		ModelAndView modelAndView = new ModelAndView();
		modelAndView.addModelValue(RESP_TIME, time);
		return modelAndView;
	}

}
