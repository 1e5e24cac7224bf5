package me.andpay.ac.term.api.gateway;

import java.util.List;

import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.gw-srv-nca")
public interface GatewayService {

	public GatewayOrderCharge createCharge(CreateOrderChargeRequest gatewayRequest) throws AppBizException;

	public List<GatewayOrderDetail> queryGatewayOrderDetail(GatewayOrderQueryRequest gatewayRequest) throws AppBizException;

	public TxnRecord getTxnRecordByChargeToken(String chargeToken) throws AppBizException;
}
