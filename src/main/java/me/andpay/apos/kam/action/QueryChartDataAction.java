/*
 * Serves chart data. Each method reads a QueryPlotForm from the queryStattisticsDataForm
 * parameter, asks ChartService for one result and stores it in the model under the method's own
 * name.
 */
package me.andpay.apos.kam.action;

import com.google.inject.Inject;

import me.andpay.apos.kam.form.QueryPlotForm;
import me.andpay.apos.kam.service.ChartService;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;
import me.andpay.timobileframework.mvc.action.MultiAction;

@ActionMapping(domain = QueryChartDataAction.DOMAIN_NAME)
public class QueryChartDataAction extends MultiAction {
	
	public static final String DOMAIN_NAME = "/kam/queryPlot.action";
	
	public static final String QUERY_EXP = "queryExp";
	
	public static final String QUERY_COMPARE_MONTH = "queryCompareMonth";
	
	@Inject
	private ChartService statisticsService;
	
	
	
	public ModelAndView queryExp(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		// The parameter key is spelled queryStattisticsDataForm; both methods read that key, so
		// callers must use the same spelling.
		QueryPlotForm form = (QueryPlotForm)actionRequest.getParameterValue("queryStattisticsDataForm");
		
		// The service result is stored exactly as returned, with no null check or copying.
		mv.addModelValue("queryExp", statisticsService.queryExp(form));
		
		return mv;
	}
	
	public ModelAndView queryCompareMonth(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();
		QueryPlotForm form = (QueryPlotForm)actionRequest.getParameterValue("queryStattisticsDataForm");
		// Same form and service as queryExp; only the service method and the model key differ.
		mv.addModelValue("queryCompareMonth", statisticsService.queryCompareMonth(form));
		return mv;
	}
	
}
