package me.andpay.ac.term.api.info.idcard;

import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.info-srv")
public interface IdCardScanService {

	public IdCardScanResponse scan(IdCardScanRequest req) throws AppBizException;
}
