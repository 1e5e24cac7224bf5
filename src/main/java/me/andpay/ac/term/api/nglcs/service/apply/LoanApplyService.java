package me.andpay.ac.term.api.nglcs.service.apply;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

/**
 * 额度激活与借款申请
 */
@LnkService(serviceGroup = "ac-term.nglcs-srv")
public interface LoanApplyService {

	/**
	 * 激活借款额度。
	 * @param request 请求参数
	 * @return 激活结果
	 * @throws AppBizException
	 */
	public ActiveCreditLineResponse activeCreditLine(ActiveCreditLineRequest request) throws AppBizException;

	/**
	 * 申请借款。
	 * @param request 请求参数
	 * @return 申请结果
	 * @throws AppBizException
	 */
	public ApplyLoanResponse applyLoan(ApplyLoanRequest request) throws AppBizException;

}
