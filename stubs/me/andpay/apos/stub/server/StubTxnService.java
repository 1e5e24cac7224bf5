// Stands in for the server's transaction service: authorises card payments from the track data
// the app sends (a declined card gets its decline code), answers result queries, keeps the payments
// in StubTxnStore so transaction queries find them, voids (reverses) a purchase by its terminal
// trace number and time, and answers queries and refunds through StubTxnQueries; a payment's coupon
// takes its discount off the fee (StubTxnCouponService).
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.andpay.ac.term.api.base.DeliverDest;
import me.andpay.ac.term.api.rcs.PartyTxnAmtQuotaInfo;
import me.andpay.ac.term.api.txn.AggregateTxnSupportReq;
import me.andpay.ac.term.api.txn.AggregateTxnSupportResp;
import me.andpay.ac.term.api.txn.InquiryBalanceRequest;
import me.andpay.ac.term.api.txn.InquiryBalanceResponse;
import me.andpay.ac.term.api.txn.ParseBinRequest;
import me.andpay.ac.term.api.txn.ParseBinResponse;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.PurchaseResponse;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.RcsChallengeAckRequest;
import me.andpay.ac.term.api.txn.RcsChallengeGiveupRequest;
import me.andpay.ac.term.api.txn.RefundRequest;
import me.andpay.ac.term.api.txn.RefundResponse;
import me.andpay.ac.term.api.txn.ReverseTxnRequest;
import me.andpay.ac.term.api.txn.ReverseTxnResponse;
import me.andpay.ac.term.api.txn.TrialTxnStlRequest;
import me.andpay.ac.term.api.txn.TrialTxnStlResponse;
import me.andpay.ac.term.api.txn.TxnMemoRequest;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.stub.device.StubCardReader;
import me.andpay.ti.base.AppBizException;
import me.andpay.ti.util.AttachmentItem;

/**
 * Card numbers registered with decline() are refused with their code; other cards are approved.
 * Track data is decrypted with the terminal's track key (trackKeys, by KSN; for a reader set up
 * through the app, the track key the key service issued to it); a reader without a loaded key
 * sends its tracks as they are.
 */
public class StubTxnService implements TxnService {

	/** KSN -> track key the server gave that terminal. */
	public static final Map<String, byte[]> trackKeys = new HashMap<String, byte[]>();

	/** card number -> {response code, message} */
	private static final Map<String, String[]> declines = new HashMap<String, String[]>();

	/** termTraceNo + termTxnTime -> response, so a result query answers what was decided. */
	private static final Map<String, PurchaseResponse> purchases = new HashMap<String, PurchaseResponse>();

	/** card number -> balance */
	private static final Map<String, BigDecimal> balances = new HashMap<String, BigDecimal>();

	private static final BigDecimal DEFAULT_BALANCE = new BigDecimal("5000.00");

	public static synchronized void decline(String cardNo, String respCode, String message) {
		declines.put(cardNo, new String[] { respCode, message });
	}

	public static synchronized void clear() {
		declines.clear();
		balances.clear();
		purchases.clear();
		trackKeys.clear();
	}

	/** The card number in the (decrypted) track: the digits before the separator. */
	static String cardNo(String ksn, String trackHex) {
		if (trackHex == null) {
			return null;
		}
		String track = trackHex;
		byte[] key = ksn == null ? null : trackKeys.get(ksn);
		if (key == null && ksn != null) {
			// a reader set up through the app: the keys this server issued
			try {
				key = StubTermSecurityService.trackKeyOf(ksn, trackHex);
			} catch (AppBizException e) {
				key = null;
			}
		}
		if (key != null) {
			// Whole blocks only: some readers append their track random number to the cipher.
			byte[] cipher = StubCardReader.hex(trackHex);
			track = StubCardReader.hex(StubCardReader.tdes(Cipher.DECRYPT_MODE, key, java.util.Arrays.copyOf(cipher, cipher.length / 8 * 8)));
		}
		track = track.toUpperCase();
		int sep = track.indexOf('D');
		return sep < 0 ? track : track.substring(0, sep);
	}

	private static String key(String termTraceNo, Date termTxnTime) {
		return termTraceNo + "@" + (termTxnTime == null ? "" : termTxnTime.getTime() / 1000);
	}

	private static String shortPan(String cardNo) {
		if (cardNo == null || cardNo.length() < 10) {
			return cardNo;
		}
		return cardNo.substring(0, 6) + "******" + cardNo.substring(cardNo.length() - 4);
	}

	@Override
	public synchronized PurchaseResponse syncPurchase(PurchaseRequest request) throws AppBizException {
		String key = key(request.getTermTraceNo(), request.getTermTxnTime());
		PurchaseResponse done = purchases.get(key);
		if (done != null) {
			return done;
		}
		Map<String, String> ext = request.getExtAttrs() == null ? new HashMap<String, String>() : request.getExtAttrs();
		boolean fastPay = ext.containsKey("fastpayOrderId");
		String cardNo;
		if (fastPay) {
			// card-not-present: the bound card of the pay order, if the verification code matches
			cardNo = StubFastPayBindCardService.payOrderCard(ext.get("fastpayOrderId"),
					ext.get("fastpayBindCardId"), ext.get("fastpayVerCode"));
		} else {
			cardNo = request.getCardNo() != null ? request.getCardNo()
					: cardNo(request.getKsn(), request.getTrackAll() != null ? request.getTrackAll() : request.getTrack2());
		}
		PurchaseResponse response = new PurchaseResponse();
		response.setTermTraceNo(request.getTermTraceNo());
		response.setTermTxnTime(request.getTermTxnTime());
		response.setSalesAmt(request.getSalesAmt());
		response.setShortCardNo(shortPan(cardNo));
		response.setIssuerName(issuerName(cardNo));
		response.setTxnTypeMessage("消费");
		response.setTxnTime(new Date());
		response.setTerminalId(request.getKsn());

		TxnRecord record = new TxnRecord();
		record.setTxnType(StubTxnStore.TXN_TYPE_PURCHASE);
		record.setSalesAmt(request.getSalesAmt());
		record.setTermTraceNo(request.getTermTraceNo());
		record.setShortPan(shortPan(cardNo));
		record.setIssuerName(response.getIssuerName());
		record.setTxnPartyId((String) StubServer.session().get("partyId"));
		record.setMemo(ext.get("memo"));
		record.setTxnTime(response.getTxnTime());

		String[] decline = cardNo != null ? declines.get(cardNo)
				: fastPay ? new String[] { "TXN.051", "验证码错误" } : new String[] { "TXN.005", "无法读取卡号" };
		if (decline != null) {
			response.setRespCode(decline[0]);
			response.setRespMessage(decline[1]);
			response.setTxnFlag("F");
			record.setTxnFlag("F");
		} else if (request.getSalesAmt() == null || request.getSalesAmt().signum() <= 0) {
			response.setRespCode("TXN.003");
			response.setRespMessage("交易金额错误");
			response.setTxnFlag("F");
			record.setTxnFlag("F");
		} else {
			// a coupon the payment carries ("#" for none) takes its discount off the fee, and is used up
			BigDecimal fee = fee(request.getSalesAmt()).subtract(
					StubTxnCouponService.useUp(ext.get("couponCode"), request.getSalesAmt(), ext.get("txnProductCode")));
			BigDecimal t0Fee = StubT0StlService.srvFee(request.getSalesAmt());
			boolean t0Chosen = "true".equals(ext.get("d0TxnFlag"));
			response.setRespCode("TXN.000");
			response.setRespMessage("交易成功");
			response.setTxnFlag("S");
			response.setTxnFee(fee);
			response.setAuthCode(String.format("%06d", (request.getTermTraceNo() + cardNo).hashCode() & 0xFFFFF));
			response.setSettleValueDateMessage(t0Chosen ? "即时到账，预计2小时内到账，即时到账手续费" + t0Fee + "元"
					: "预计下一个工作日到账");
			record.setTxnFlag("S");
			record.setTxnFee(fee);
			if (!t0Chosen) {
				// the purchase may still be settled at once (T0): its service fee at the merchant's T0 rate
				response.addExtAttr("t0StlSrvFee", t0Fee.toString());
			}
		}
		StubTxnStore.add(record);
		if (request.getExtTraceNo() != null && "S".equals(record.getTxnFlag())) {
			// a gateway charge paid by this purchase
			StubGatewayService.paid(request.getExtTraceNo(), record.getTxnId());
		}
		response.setTxnId(record.getTxnId());
		response.setRefNo(record.getTxnId());
		if ("S".equals(record.getTxnFlag())) {
			List<AttachmentItem> items = new ArrayList<AttachmentItem>();
			AttachmentItem sign = new AttachmentItem();
			sign.setAttachmentType("SIGN");
			sign.setIdUnderType("SIGN-" + record.getTxnId());
			items.add(sign);
			response.setAttachmentItems(items);
			response.setSignTxnFlag(true);
			record.setAttachmentItems(items);
			// a merchant order paid by this purchase (its number as the external trace number)
			StubOrderService.paid(record.getTxnPartyId(), request.getExtTraceNo(), record.getTxnId());
		}
		purchases.put(key, response);
		return response;
	}

	/** The fee of a payment of the amount, at the merchant's rate as the server gives it to the app (StubRcsService). */
	static BigDecimal fee(BigDecimal amount) throws AppBizException {
		return amount.multiply(new StubRcsService().queryPartyTxnAmtQuota().getFeeRate()).setScale(2, RoundingMode.HALF_UP);
	}

	/**
	 * The result of a payment made before; a payment the server never got is unknown (TXN.025).
	 */
	@Override
	public synchronized PurchaseResponse syncGetPurchaseResp(PurchaseRequest request) throws AppBizException {
		PurchaseResponse done = purchases.get(key(request.getTermTraceNo(), request.getTermTxnTime()));
		if (done != null) {
			return done;
		}
		boolean retrieveOnly = request.getExtAttrs() != null && "1".equals(request.getExtAttrs().get("retrieveOnly"));
		if (retrieveOnly || (request.getTrackAll() == null && request.getTrack2() == null && request.getCardNo() == null)) {
			PurchaseResponse response = new PurchaseResponse();
			response.setTermTraceNo(request.getTermTraceNo());
			response.setRespCode("TXN.025");
			response.setRespMessage("原交易不存在");
			return response;
		}
		return syncPurchase(request);
	}

	/**
	 * The balance of the card in the tracks (setBalance, else DEFAULT_BALANCE); a declined card gets
	 * its decline code.
	 */
	@Override
	public synchronized InquiryBalanceResponse syncInquiryBalance(InquiryBalanceRequest request) throws AppBizException {
		JSONObject req = (JSONObject) JSON.toJSON(request);
		String cardNo = req.getString("cardNo") != null ? req.getString("cardNo")
				: cardNo(req.getString("ksn"), req.getString("trackAll"));
		JSONObject resp = new JSONObject();
		resp.put("termTraceNo", req.getString("termTraceNo"));
		String[] decline = cardNo == null ? new String[] { "TXN.005", "无法读取卡号" } : declines.get(cardNo);
		if (decline != null) {
			resp.put("respCode", decline[0]);
			resp.put("respMessage", decline[1]);
		} else {
			resp.put("respCode", "TXN.000");
			resp.put("respMessage", "查询成功");
			resp.put("txnId", StubTxnStore.nextTxnId());
			resp.put("balanceAmt", balances.containsKey(cardNo) ? balances.get(cardNo) : DEFAULT_BALANCE);
		}
		return JSON.toJavaObject(resp, InquiryBalanceResponse.class);
	}

	/** The card number in the tracks the reader sent, with its bank; unreadable tracks are refused. */
	@Override
	public ParseBinResponse parseBin(ParseBinRequest request) throws AppBizException {
		String cardNo = cardNo(request.getKsn(), request.getTrackAll());
		if (cardNo == null || cardNo.length() < 12) {
			throw new AppBizException("TXN.005", "无法读取卡号");
		}
		ParseBinResponse response = new ParseBinResponse();
		response.setCardNo(cardNo);
		response.setShortCardNo(shortPan(cardNo));
		response.setCardIssuerName(issuerName(cardNo));
		return response;
	}

	/** The bank of the card number by its BIN; null for a card of no known BIN (or none). */
	static String issuerName(String cardNo) {
		try {
			return new StubCardInfoService().parseCardInfo(cardNo).getCardIssuerName();
		} catch (AppBizException e) {
			return null;
		}
	}

	public static synchronized void setBalance(String cardNo, BigDecimal balance) {
		balances.put(cardNo, balance);
	}

	@Override
	public TrialTxnStlResponse trialTxnStl(TrialTxnStlRequest request) throws AppBizException {
		TrialTxnStlResponse response = new TrialTxnStlResponse();
		BigDecimal amt = request.getTxnAmt() == null ? BigDecimal.ZERO : request.getTxnAmt();
		PartyTxnAmtQuotaInfo rates = new StubRcsService().queryPartyTxnAmtQuota();
		BigDecimal fee = amt.multiply(rates.getFeeRate()).setScale(2, RoundingMode.HALF_UP);
		// settle type 2 is same-day (T0), which costs a service fee at the merchant's T0 rate
		BigDecimal srvFee = "2".equals(request.getSettleType()) ? amt.multiply(rates.getT0SettleSrvFeeRate())
				.add(rates.getT0SettleFixedExtFee()).setScale(2, RoundingMode.HALF_UP) : BigDecimal.ZERO;
		response.setStlEnabled(true);
		response.setRespCode("TXN.000");
		response.setTxnFee(fee);
		response.setTxnSrvFee(srvFee);
		response.setSettleAmt(amt.subtract(fee).subtract(srvFee));
		response.setSettleDateCodeMessage("2".equals(request.getSettleType()) ? "即时到账" : "下一个工作日到账");
		return response;
	}

	@Override
	public List<TxnRecord> queryTxn(QueryTxnCond cond, long start, int size) {
		return StubTxnQueries.queryTxn(cond, start, size);
	}

	@Override
	public RefundResponse syncRefund(RefundRequest request) throws AppBizException {
		return StubTxnQueries.refund(request);
	}

	@Override
	public void sendReceipt(List<DeliverDest> dests, String receiptNo) throws AppBizException {
		if (StubTxnStore.get(receiptNo) == null) {
			throw new AppBizException("TXN.025", "交易不存在");
		}
	}

	@Override
	public void saveTxnMemo(TxnMemoRequest request) throws AppBizException {
		JSONObject req = (JSONObject) JSON.toJSON(request);
		TxnRecord record = StubTxnStore.get(req.getString("txnId"));
		if (record == null) {
			throw new AppBizException("TXN.025", "交易不存在");
		}
		record.setMemo(req.getString("memo"));
	}

	@Override
	public void submitT0StlTxnQuestAnswer(String answer, boolean submit) throws AppBizException {
	}

	@Override
	public void syncAckRcsChallenge(RcsChallengeAckRequest req) throws AppBizException {
	}

	@Override
	public void syncAckGiveupRcsChallenge(RcsChallengeGiveupRequest req) throws AppBizException {
	}

	@Override
	public String acknowledgeTxnResponse(String eventId) throws AppBizException {
		return eventId;
	}

	@Override
	public RefundResponse syncGetRefundResp(RefundRequest request) throws AppBizException {
		throw new AppBizException("TXN.025", "原交易不存在");
	}

	@Override
	public AggregateTxnSupportResp aggregateTxnSupportQuery(AggregateTxnSupportReq req) throws AppBizException {
		return new AggregateTxnSupportResp();
	}

	/**
	 * Voids the merchant's successful purchase of the given terminal trace number and time; a
	 * purchase the server never got, or not successful, is refused.
	 */
	@Override
	public synchronized ReverseTxnResponse syncReverse(ReverseTxnRequest request) throws AppBizException {
		PurchaseResponse done = purchases.get(key(request.getOrigTermTraceNo(), request.getOrigTermTxnTime()));
		TxnRecord record = done == null ? null : StubTxnQueries.mine(done.getTxnId());
		if (record == null || !"S".equals(record.getTxnFlag())) {
			throw new AppBizException("TXN.025", "原交易不存在");
		}
		StubTxnStore.markReversed(record.getTxnId());
		return new ReverseTxnResponse();
	}
}
