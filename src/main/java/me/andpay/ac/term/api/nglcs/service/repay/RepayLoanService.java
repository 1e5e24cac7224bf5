package me.andpay.ac.term.api.nglcs.service.repay;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

/**
 * Shares the srv group with RepayLoanFastDdpService. Both payment-info queries take the same
 * request and return the same QueryPaymentResult.
 */
@LnkService(serviceGroup = "ac-term.nglcs-srv-nca")
public interface RepayLoanService {
	
	/**
	 * 获取还款缴费信息。
	 * @param request 请求参数
	 * @return 返回还款缴费信息
	 * @throws AppBizException
	 */
	public QueryPaymentResult queryPaymentInfo(QueryPaymentRequest request) throws AppBizException;
	
	/**
	 * 获取还款缴费信息，无session。
	 * @param request 请求参数
	 * @return 返回还款缴费信息
	 * @throws AppBizException
	 */
	public QueryPaymentResult queryPaymentInfoWithoutSession(QueryPaymentRequest request) throws AppBizException;

	/**
	 * 选择还款计划，跳转到缴费页面。
	 * @param request 请求参数
	 * @return 返回还款缴费页面信息，有些缴费页面还有额外的信息
	 * @throws AppBizException
	 */
	public RepayLoanResponse repayLoan(RepayLoanRequest request) throws AppBizException;
	
	/**
	 * 上传线下还款标识。
	 * @param request 请求参数
	 * @return 结果
	 * @throws AppBizException
	 */
	public UploadOfflineRepaidMarkResponse uploadOfflineMark(UploadOfflineRepaidMarkRequest request) throws AppBizException;
}
