// Stands in for the server's fast pay (card-not-present) card binding: the banks that support it,
// the cards a merchant bound, and the pay orders with their SMS verification codes (kept here, as
// the bank's text message to the cardholder would carry them).
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.fastpay.BindCardIssuerInfo;
import me.andpay.ac.term.api.txn.fastpay.BoundCard;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderRequest;
import me.andpay.ac.term.api.txn.fastpay.CreatePayOrderResponse;
import me.andpay.ac.term.api.txn.fastpay.FastPayBindCardService;
import me.andpay.ac.term.api.txn.fastpay.GetBindAuthNetConfigRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBindAuthNetConfigResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardAuthConfigResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardFrontUrlRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardFrontUrlResponse;
import me.andpay.ac.term.api.txn.fastpay.GetBindCardIssuerListRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBoundCardListRequest;
import me.andpay.ac.term.api.txn.fastpay.GetBoundCardListResponse;
import me.andpay.ac.term.api.txn.fastpay.GetFastPayParaSetRequest;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.PrepareBindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.RebindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.RebindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.ResendBindVerificationCodeRequest;
import me.andpay.ac.term.api.txn.fastpay.ResendPayVerificationCodeRequest;
import me.andpay.ac.term.api.txn.fastpay.UnbindCardRequest;
import me.andpay.ac.term.api.txn.fastpay.UnbindCardResponse;
import me.andpay.ac.term.api.txn.fastpay.UpdateBindCardInfoRequest;
import me.andpay.ti.base.AppBizException;

/**
 * Supported cards are credit cards of the banks in BANKS (by the first six digits). A pay order is
 * paid by StubTxnService when the payment carries the order's verification code.
 */
public class StubFastPayBindCardService implements FastPayBindCardService {

	/** card BIN -> {issuerId, issuer name} */
	private static final Map<String, String[]> BANKS = new LinkedHashMap<String, String[]>();

	static {
		BANKS.put("622848", new String[] { "0103", "中国农业银行" });
		BANKS.put("625907", new String[] { "0104", "中国银行" });
		BANKS.put("436742", new String[] { "0105", "中国建设银行" });
		BANKS.put("622588", new String[] { "0308", "招商银行" });
	}

	/** Single-payment limit of every bank. */
	private static final BigDecimal MAX_TXN_AMOUNT = new BigDecimal("20000");

	/** authBindCardId -> {partyId, cardNo, mobile, status} */
	private static final Map<Long, String[]> cards = new LinkedHashMap<Long, String[]>();

	/** orderId -> {authBindCardId, verification code, amount} */
	private static final Map<String, Object[]> payOrders = new HashMap<String, Object[]>();

	private static long seq = 1000;

	private static String lastCode;

	/** The verification code sent for the latest pay order. */
	public static synchronized String lastVerificationCode() {
		return lastCode;
	}

	/**
	 * The card number the pay order is paid with, or null when the order, card or code does not
	 * match.
	 */
	public static synchronized String payOrderCard(String orderId, String authBindCardId, String code) {
		Object[] order = orderId == null ? null : payOrders.get(orderId);
		if (order == null || !String.valueOf(order[0]).equals(authBindCardId) || !order[1].equals(code)) {
			return null;
		}
		String[] card = cards.get(order[0]);
		return card == null ? null : card[1];
	}

	public static synchronized void clear() {
		cards.clear();
		payOrders.clear();
		lastCode = null;
	}

	private static String party() {
		return String.valueOf(StubServer.session().get("partyId"));
	}

	private static String[] bank(String cardNo) throws AppBizException {
		String[] bank = cardNo == null || cardNo.length() < 6 ? null : BANKS.get(cardNo.substring(0, 6));
		if (bank == null) {
			throw new AppBizException("FP.001", "该卡暂不支持快捷支付");
		}
		return bank;
	}

	private static synchronized String newPayOrder(Long authBindCardId, BigDecimal amt) {
		String orderId = "FP" + (++seq);
		lastCode = String.format("%06d", (orderId.hashCode() & 0x7FFFFFFF) % 1000000);
		payOrders.put(orderId, new Object[] { authBindCardId, lastCode, amt });
		return orderId;
	}

	private static String display(String cardNo) {
		return cardNo.substring(0, 4) + " **** **** " + cardNo.substring(cardNo.length() - 4);
	}

	@Override
	public String getBindCardPhotoSwitch() throws AppBizException {
		return "1";
	}

	@Override
	public BizParaSet getFastPayParaSet(GetFastPayParaSetRequest req) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("fastPayFlag", "1");
		paras.put("fastPayMaxTxnAmt", MAX_TXN_AMOUNT.toPlainString());
		BizParaSet set = new BizParaSet();
		set.setBizParas(paras);
		return set;
	}

	@Override
	public List<BindCardIssuerInfo> getBindCardIssuerList(GetBindCardIssuerListRequest req) throws AppBizException {
		List<BindCardIssuerInfo> list = new ArrayList<BindCardIssuerInfo>();
		for (String[] bank : BANKS.values()) {
			JSONObject issuer = new JSONObject();
			issuer.put("issuerId", bank[0]);
			issuer.put("issuerName", bank[1]);
			list.add(JSON.toJavaObject(issuer, BindCardIssuerInfo.class));
		}
		return list;
	}

	@Override
	public synchronized List<BoundCard> getBoundCardList(GetBoundCardListRequest req) throws AppBizException {
		List<BoundCard> list = new ArrayList<BoundCard>();
		for (Map.Entry<Long, String[]> e : cards.entrySet()) {
			if (e.getValue()[0].equals(party()) && "1".equals(e.getValue()[3])) {
				String[] bank = bank(e.getValue()[1]);
				BoundCard card = new BoundCard();
				card.setAuthBindCardId(e.getKey());
				card.setIssuerId(bank[0]);
				card.setIssuerName(bank[1]);
				card.setCardNoDisplayValue(display(e.getValue()[1]));
				card.setCardholderMobileNoDisplayValue(e.getValue()[2]);
				card.setStatus("1");
				card.setMaxTxnAmount(MAX_TXN_AMOUNT);
				card.setFastPayMode("1");
				list.add(card);
			}
		}
		return list;
	}

	@Override
	public synchronized UnbindCardResponse unbindCard(UnbindCardRequest req) throws AppBizException {
		String[] card = cards.get(req.getAuthBindCardId());
		if (card == null || !card[0].equals(party())) {
			throw new AppBizException("FP.002", "银行卡不存在");
		}
		card[3] = "0";
		return new UnbindCardResponse();
	}

	/** Every supported bank checks the cardholder's mobile number and the CVV2 and expiry. */
	@Override
	public synchronized GetBindCardAuthConfigResponse getBindCardAuthConfig(GetBindCardAuthConfigRequest req) throws AppBizException {
		String cardNo = req.getCardNo();
		if (cardNo == null && req.getAuthBindCardId() != null && cards.containsKey(req.getAuthBindCardId())) {
			cardNo = cards.get(req.getAuthBindCardId())[1];
		}
		String[] bank = bank(cardNo);
		GetBindCardAuthConfigResponse resp = new GetBindCardAuthConfigResponse();
		resp.setIssuerId(bank[0]);
		resp.setIssuerName(bank[1]);
		resp.setCardName(bank[1] + "信用卡");
		resp.setCardType("1");
		resp.setCheckCardNo(true);
		resp.setCheckCardholderMobileNo(true);
		resp.setCheckCvv2(true);
		resp.setCheckExpirationDate(true);
		resp.setFastPayMode("1");
		resp.setMaxTxnAmount(MAX_TXN_AMOUNT);
		return resp;
	}

	/** Binds the card and opens a pay order for the amount; the code goes to the cardholder. */
	@Override
	public synchronized PrepareBindCardResponse prepareBindCard(PrepareBindCardRequest req) throws AppBizException {
		bank(req.getCardNo());
		if (req.getCardholderMobileNo() == null || req.getCvv2() == null || req.getExpirationDate() == null) {
			throw new AppBizException("FP.003", "银行卡信息不完整");
		}
		Long id = ++seq;
		cards.put(id, new String[] { party(), req.getCardNo(), req.getCardholderMobileNo(), "1" });
		PrepareBindCardResponse resp = new PrepareBindCardResponse();
		resp.setAuthBindCardId(id);
		resp.setOrderId(newPayOrder(id, req.getOrderAmt()));
		return resp;
	}

	@Override
	public synchronized RebindCardResponse rebindCard(RebindCardRequest req) throws AppBizException {
		String[] card = cards.get(req.getAuthBindCardId());
		if (card == null || !card[0].equals(party())) {
			throw new AppBizException("FP.002", "银行卡不存在");
		}
		card[3] = "1";
		RebindCardResponse resp = new RebindCardResponse();
		resp.setAuthBindCardId(req.getAuthBindCardId());
		resp.setOrderId(newPayOrder(req.getAuthBindCardId(), req.getOrderAmt()));
		return resp;
	}

	@Override
	public synchronized CreatePayOrderResponse createPayOrder(CreatePayOrderRequest req) throws AppBizException {
		String[] card = cards.get(req.getAuthBindCardId());
		if (card == null || !card[0].equals(party()) || !"1".equals(card[3])) {
			throw new AppBizException("FP.002", "银行卡不存在");
		}
		if (req.getOrderAmt() != null && req.getOrderAmt().compareTo(MAX_TXN_AMOUNT) > 0) {
			throw new AppBizException("FP.004", "超过银行单笔限额");
		}
		CreatePayOrderResponse resp = new CreatePayOrderResponse();
		resp.setOrderId(newPayOrder(req.getAuthBindCardId(), req.getOrderAmt()));
		return resp;
	}

	@Override
	public synchronized void resendPayVerificationCode(ResendPayVerificationCodeRequest req) throws AppBizException {
		Object[] order = payOrders.get(req.getOrderId());
		if (order == null) {
			throw new AppBizException("FP.005", "订单不存在");
		}
		lastCode = (String) order[1];
	}

	@Override
	public synchronized void resendBindVerificationCode(ResendBindVerificationCodeRequest req) throws AppBizException {
		Object[] order = payOrders.get(req.getOrderId());
		if (order == null) {
			throw new AppBizException("FP.005", "订单不存在");
		}
		lastCode = (String) order[1];
	}

	@Override
	public long getInternalBoundCardCount(GetBoundCardListRequest request) throws AppBizException {
		return getBoundCardList(request).size();
	}

	@Override
	public long countBoundCardList(GetBoundCardListRequest request) throws AppBizException {
		return getBoundCardList(request).size();
	}

	@Override
	public GetBoundCardListResponse getBoundCardListToObj(GetBoundCardListRequest request) throws AppBizException {
		return new GetBoundCardListResponse();
	}

	@Override
	public GetBindCardFrontUrlResponse getBindCardFrontUrl(GetBindCardFrontUrlRequest request) throws AppBizException {
		return new GetBindCardFrontUrlResponse();
	}

	@Override
	public void updateBindCardInfo(UpdateBindCardInfoRequest request) throws AppBizException {
	}

	@Override
	public GetBindAuthNetConfigResponse getBindAuthNetConfig(GetBindAuthNetConfigRequest req) throws AppBizException {
		return new GetBindAuthNetConfigResponse();
	}
}
