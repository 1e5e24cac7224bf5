package me.andpay.ac.term.api.info.msr;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface MsrService {

	public void saveMSRConfig(MsrConfig msrConfig) throws AppBizException;
}
