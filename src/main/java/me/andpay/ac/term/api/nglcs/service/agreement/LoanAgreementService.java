package me.andpay.ac.term.api.nglcs.service.agreement;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

/**
 * 借款协议
 */
@LnkService(serviceGroup = "ac-term.nglcs-query-nca")
public interface LoanAgreementService {

	/**
	 * 查询借款协议的数据。
	 * @param request 请求参数
	 * @return 协议数据
	 * @throws AppBizException
	 */
	public QueryAgreementResponse queryAgreement(QueryAgreementRequest request) throws AppBizException;

}
