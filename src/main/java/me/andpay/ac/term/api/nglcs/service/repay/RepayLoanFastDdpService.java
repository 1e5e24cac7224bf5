package me.andpay.ac.term.api.nglcs.service.repay;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

/**
 * In the srv group with RepayLoanService rather than the query group. sendAuthCode yields the
 * channelCode and flowId that RepayFastDdpRequest carries.
 */
@LnkService(serviceGroup = "ac-term.nglcs-srv-nca")
public interface RepayLoanFastDdpService {
	
	/**
	 * 发送快捷代扣验证码
	 * @param request 请求参数
	 * @return 结果
	 * @throws AppBizException
	 */
	public SendFastDdpAuthCodeResponse sendAuthCode(SendFastDdpAuthCodeRequest request) throws AppBizException;
	
	/**
	 * 提交快捷代扣还款。
	 * @param request 请求参数
	 * @return 结果
	 * @throws AppBizException
	 */
	public RepayLoanResponse repayLoan(RepayFastDdpRequest request) throws AppBizException;
	
	/**
	 * 查询当前所有申请贷款可用的快捷代扣银行账号
	 * @param request 请求参数
	 * @return 查询结果
	 * @throws AppBizException
	 */
	public QueryFastDdpBankAccountResponse queryBankAccounts(QueryFastDdpBankAccountRequest request) throws AppBizException;
	
	/**
	 * 查询所有支持快捷代扣的银行
	 * @param request 请求参数
	 * @return 查询结果
	 * @throws AppBizException
	 */
	public QueryFastDdpSupportedBankResponse querySupportedBanks(QueryFastDdpSupportedBankRequest request) throws AppBizException;
	
	/**
	 * The returned available flag defaults to false unless the service sets it.
	 */
	public VerifyFastDdpBankAccountResponse verifyBankAccount(VerifyFastDdpBankAccountRequest request) throws AppBizException;

}
