package me.andpay.ac.term.api.tpz;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.tpz-srv")
public interface D0StlService {

	public D0StlTrialResp trialD0Stl(D0StlInfoRequest d0StlInfoRequest) throws AppBizException;
}
