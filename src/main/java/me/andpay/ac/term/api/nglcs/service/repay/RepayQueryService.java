package me.andpay.ac.term.api.nglcs.service.repay;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

/**
 * queryExtraFee and queryRepayFee take and return the same types, so moving off the deprecated
 * method needs no type changes.
 */
@LnkService(serviceGroup = "ac-term.nglcs-query-nca")
public interface RepayQueryService {

	/**
	 * 查询逾期罚息/逾期费（自动按期数计算）
	 * @param request 请求参数
	 * @return 罚息/逾期费结果
	 * @throws AppBizException
	 */
	@Deprecated
	public QueryExtraFeeResponse queryExtraFee(QueryExtraFeeRequest request) throws AppBizException;
	
	/**
	 * 查询逾期罚息/逾期费（手动输入期数）
	 * @param request 请求参数
	 * @return 手续费结果
	 * @throws AppBizException
	 */
	public QueryExtraFeeResponse queryRepayFee(QueryExtraFeeRequest request) throws AppBizException;
	
	/**
	 * 查询用户需要的还款信息。此接口会检查会话中的用户ID。
	 * @param request 还款信息查询请求
	 * @return 还款信息结果
	 * @throws AppBizException
	 */
	public QueryRepayDetailResponse queryRepayDetail(QueryRepayDetailRequest request) throws AppBizException;
	
	/**
	 * 查询用户需要的还款信息。此接口无会话，可以根据请求的用户ID查询。
	 * @param request 还款信息查询请求
	 * @return 还款信息结果
	 * @throws AppBizException
	 */
	public QueryRepayDetailResponse queryRepayDetailWithoutSession(QueryRepayDetailRequest request) throws AppBizException;

}
