package me.andpay.ac.term.api.txn.scancode;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.txn-srv")
public interface ScanCodeOrderService {

	public BizParaSet getScanCodeParaSet(ScanCodeParaRequest request);

	public TrialScanCodeStlsResp trialScanCodeStls(TrialScanCodeStlsReq req) throws AppBizException;

	public GenCodeOrderResp genScanCodeOrder(GenCodeOrderReq req) throws AppBizException;

	public GetOrderPayResultResp getOrderPayResult(GetOrderPayResultReq req) throws AppBizException;

	public GenStaticCodeResp genStaticCode(GenStaticCodeReq request) throws AppBizException;

	public ScanCodeTrialResp trialScanCodeStl(ScanCodeTrialReq request) throws AppBizException;

	public GetOrderPayResultResp getStaticOrderPayResult(GetOrderPayResultReq request) throws AppBizException;
}
