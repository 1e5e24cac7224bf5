/*
 * Declares one query that takes a QueryLoanProductRequest and returns the available loan products,
 * or throws AppBizException on business failure.
 */
package me.andpay.ac.term.api.nglcs.service.prod;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.nglcs-query-nca")
public interface LoanProductService {
	
	/**
	 * 查询并返回所有可用的贷款产品信息。
	 * @param request 请求参数
	 * @return 可用的贷款产品信息
	 * @throws AppBizException
	 */
	public QueryLoanProductResponse queryAvailableProducts(QueryLoanProductRequest request) throws AppBizException;

}
