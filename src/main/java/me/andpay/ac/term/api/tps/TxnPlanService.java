package me.andpay.ac.term.api.tps;

import me.andpay.ac.term.api.tps.model.ClickPushRequest;
import me.andpay.ac.term.api.tps.model.TxnPlanRedPointResponse;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.tps-srv")
public interface TxnPlanService {

	public TxnPlanRedPointResponse isTxnPlanRedPointShow() throws AppBizException;

	public void clickTxnPushMessage(ClickPushRequest clickPushRequest) throws AppBizException;
}
