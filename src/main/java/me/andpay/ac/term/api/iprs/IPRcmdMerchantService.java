package me.andpay.ac.term.api.iprs;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.iprs-srv")
public interface IPRcmdMerchantService {

	public GetOptionalDistrictsResponse getOptionalDistricts(GetOptionalDistrictsRequest getOptionalDistrictsReq) throws AppBizException;
}
