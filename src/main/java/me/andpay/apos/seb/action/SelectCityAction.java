/*
 * Answers the selectCity action by querying districts with the QueryDistrictCond from the request.
 * It returns the matching rows under QUERY_RESULT in a ModelAndView.
 */
package me.andpay.apos.seb.action;

import com.google.inject.Inject;

import me.andpay.apos.dao.DistrictDao;
import me.andpay.apos.dao.model.QueryDistrictCond;
import me.andpay.timobileframework.mvc.ModelAndView;
import me.andpay.timobileframework.mvc.action.ActionMapping;
import me.andpay.timobileframework.mvc.action.ActionRequest;

/**
 * 选择城市action
 */
@ActionMapping(domain = SelectCityAction.DOMAIN_NAME)
public class SelectCityAction {

	/**
	 * Maximum number of district rows one query returns.
	 */
	private static final int LIMIT_COUNT = 1000;

	/**
	 * 查询选择城市 action name
	 */
	public static final String SELECT_CITY = "selectCity";

	/**
	 * domain name
	 */
	public static final String DOMAIN_NAME = "/seb/selectCity.action";

	/**
	 * 查询条件 para name
	 */
	public static final String QUERY_DISTRICT_COND = "queryDistrictCond";

	/**
	 * 查询结果 param name
	 */
	public static final String QUERY_RESULT = "queryResult";

	@Inject
	private DistrictDao districtDao;


	/**
	 * Always reads from offset 0 and asks for no further pages, so a condition matching more than
	 * 1000 districts returns only the first 1000 in the DAO's order.
	 */
	@SuppressWarnings("unchecked")
	public ModelAndView selectCity(ActionRequest actionRequest) {
		ModelAndView mv = new ModelAndView();

		//查询城市
		QueryDistrictCond queryCond = (QueryDistrictCond) actionRequest.getParameterValue(QUERY_DISTRICT_COND);

		//分页查询记录并设置返回结果
		return mv.addModelValue(QUERY_RESULT, districtDao.query(queryCond, 0L, LIMIT_COUNT));
	}
	
	

}
