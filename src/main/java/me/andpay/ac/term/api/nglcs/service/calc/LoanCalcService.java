package me.andpay.ac.term.api.nglcs.service.calc;

import java.util.Map;

import me.andpay.ac.term.api.nglcs.domain.loan.LoanPlanInfo;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

/**
 * 借款计划试算
 */
@LnkService(serviceGroup = "ac-term.nglcs-query-nca")
public interface LoanCalcService {

	/**
	 * 按借款金额试算各可用产品的借款计划。
	 * @param request 请求参数
	 * @return 以产品id为键的借款计划
	 * @throws AppBizException
	 */
	public Map<Integer, LoanPlanInfo> calcLoanPlan(CalcLoanPlanRequest request) throws AppBizException;

}
