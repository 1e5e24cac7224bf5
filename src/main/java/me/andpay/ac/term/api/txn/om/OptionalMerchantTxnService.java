package me.andpay.ac.term.api.txn.om;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.txn-srv")
public interface OptionalMerchantTxnService {

	public GetAuthAcqAreaListResp getAuthAcqAreaList(GetAuthAcqAreaListReq req) throws AppBizException;

	public GetOptionalMerchantTypesResp getAuthAcqMerchantTypes(GetAuthAcqMerchantTypesReq req) throws AppBizException;

	public QueryOptionalMerchantListResp queryOptionalMerchantList(QueryOptionalMerchantListReq req) throws AppBizException;
}
