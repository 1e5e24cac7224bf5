package me.andpay.ac.term.api.xds.zmxy;

import java.util.Map;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.xds-srv")
public interface ZMXYDataService {

	public ZMXYResponse getAuthInfo(GetAuthInfoRequest authInfoRequest) throws AppBizException;

	public String getActiveChannel() throws AppBizException;

	public Map<String, String> generateParams(GenerateParamRequest paramRequest) throws AppBizException;

	public ZMXYResponse decryptAndVerifySign(DecryptParamRequest paramRequest) throws AppBizException;

	public ZMXYResponse queryScore(QueryScoreRequest queryScoreRequest) throws AppBizException;
}
