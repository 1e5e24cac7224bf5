package me.andpay.ac.term.api.txn;

import java.util.List;

import me.andpay.ac.term.api.base.DeliverDest;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.lnk.annotaion.LnkService;

@LnkService(serviceGroup = "ac-term.txn-srv")
public interface TxnService {

	public TrialTxnStlResponse trialTxnStl(TrialTxnStlRequest request) throws AppBizException;

	public void submitT0StlTxnQuestAnswer(String answer, boolean submit) throws AppBizException;

	public void syncAckRcsChallenge(RcsChallengeAckRequest req) throws AppBizException;

	public void syncAckGiveupRcsChallenge(RcsChallengeGiveupRequest req) throws AppBizException;

	public List<TxnRecord> queryTxn(QueryTxnCond cond, long start, int size);

	public String acknowledgeTxnResponse(String eventId) throws AppBizException;

	public RefundResponse syncGetRefundResp(RefundRequest request) throws AppBizException;

	public PurchaseResponse syncPurchase(PurchaseRequest request) throws AppBizException;

	public InquiryBalanceResponse syncInquiryBalance(InquiryBalanceRequest request) throws AppBizException;

	public void saveTxnMemo(TxnMemoRequest request) throws AppBizException;

	public PurchaseResponse syncGetPurchaseResp(PurchaseRequest request) throws AppBizException;

	public RefundResponse syncRefund(RefundRequest request) throws AppBizException;

	public AggregateTxnSupportResp aggregateTxnSupportQuery(AggregateTxnSupportReq req) throws AppBizException;

	public void sendReceipt(List<DeliverDest> dests, String receiptNo) throws AppBizException;

	public ReverseTxnResponse syncReverse(ReverseTxnRequest request) throws AppBizException;

	/**
	 * 卡BIN解析：服务端解密磁道，返回卡号、卡类型和发卡行（本地 mock 不提供）。
	 */
	public default ParseBinResponse parseBin(ParseBinRequest request) throws AppBizException {
		throw new UnsupportedOperationException("parseBin");
	}
}
