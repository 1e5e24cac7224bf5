package me.andpay.ac.term.api.mb.test;

import me.andpay.ac.term.api.mb.test.model.ABTestRequest;
import me.andpay.ac.term.api.mb.test.model.ABTestResponse;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.mb-srv")
public interface ABTestService {

	public ABTestResponse acquireAvailableABTest(ABTestRequest request) throws AppBizException;
}
