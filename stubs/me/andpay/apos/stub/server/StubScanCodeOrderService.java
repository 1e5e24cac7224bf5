// Stands in for the server's QR code payment orders: makes the collection code for an order and
// answers whether the customer paid it. The customer's wallet is not there: an order stays unpaid
// until customerPays or customerFails is called (as the wallet's payment would reach the server).
package me.andpay.apos.stub.server;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.andpay.ac.term.api.base.BizParaSet;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderResp;
import me.andpay.ac.term.api.txn.scancode.GenStaticCodeReq;
import me.andpay.ac.term.api.txn.scancode.GenStaticCodeResp;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultReq;
import me.andpay.ac.term.api.txn.scancode.GetOrderPayResultResp;
import me.andpay.ac.term.api.txn.scancode.ScanCodeOrderService;
import me.andpay.ac.term.api.txn.scancode.ScanCodeParaRequest;
import me.andpay.ac.term.api.txn.scancode.ScanCodeTrialReq;
import me.andpay.ac.term.api.txn.scancode.ScanCodeTrialResp;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlResult;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsReq;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlsResp;
import me.andpay.ti.base.AppBizException;

/**
 * A result query waits up to WAIT_MILLIS for the customer; an order still unpaid then gets no
 * answer (null), and the app asks again.
 */
public class StubScanCodeOrderService implements ScanCodeOrderService {

	private static final long WAIT_MILLIS = 2000L;

	private static final Object LOCK = new Object();

	/** orderNo -> order */
	private static final Map<String, GenCodeOrderReq> orders = new LinkedHashMap<String, GenCodeOrderReq>();

	/** orderNo -> result once the customer paid or failed */
	private static final Map<String, GetOrderPayResultResp> results = new HashMap<String, GetOrderPayResultResp>();

	private static long orderSeq = 1;

	/** The customer paid the order (the latest one when orderNo is null). */
	public static void customerPays(String orderNo) {
		synchronized (LOCK) {
			String no = orderNo == null ? lastOrderNo() : orderNo;
			GenCodeOrderReq order = orders.get(no);
			TxnRecord record = new TxnRecord();
			record.setTxnType(StubTxnStore.TXN_TYPE_PURCHASE);
			record.setSalesAmt(order.getAmt());
			record.setTermTraceNo(order.getTermTraceNo());
			record.setTxnFlag("S");
			StubTxnStore.add(record);
			GetOrderPayResultResp resp = new GetOrderPayResultResp();
			resp.setRespCode("TXN.000");
			resp.setRespMsg("收款成功");
			resp.setAmt(order.getAmt());
			resp.setSettleValueDateMsg("0".equals(order.getSettleType()) ? "预计下一个工作日到账" : "即时到账");
			results.put(no, resp);
			LOCK.notifyAll();
		}
	}

	/** The customer's payment of the order failed with the message. */
	public static void customerFails(String orderNo, String message) {
		synchronized (LOCK) {
			String no = orderNo == null ? lastOrderNo() : orderNo;
			GetOrderPayResultResp resp = new GetOrderPayResultResp();
			resp.setRespCode("SCO.003");
			resp.setRespMsg(message);
			resp.setAmt(orders.get(no).getAmt());
			results.put(no, resp);
			LOCK.notifyAll();
		}
	}

	private static String lastOrderNo() {
		String last = null;
		for (String no : orders.keySet()) {
			last = no;
		}
		return last;
	}

	public static void clear() {
		synchronized (LOCK) {
			orders.clear();
			results.clear();
		}
	}

	/**
	 * All four wallets are open.
	 */
	@Override
	public BizParaSet getScanCodeParaSet(ScanCodeParaRequest request) {
		Map<String, String> paras = new HashMap<String, String>();
		paras.put("wechatFlag", "1");
		paras.put("alipayFlag", "1");
		paras.put("qqwalletFlag", "1");
		paras.put("upwpayFlag", "1");
		// the amount limits of a payment (yuan) and the fees of each settlement (fractions; fixed fee in yuan)
		for (String payMode : new String[] { "wechat", "alipay", "qqwallet" }) {
			paras.put(payMode + "MinTxnAmt", "1");
			paras.put(payMode + "MaxTxnAmt", "5000");
		}
		paras.put("upwpayMinTxnAmt", "1");
		paras.put("upwpayMaxTxnAmt", "1000");
		for (String payMode : new String[] { "wechat", "alipay" }) {
			paras.put(payMode + "D0FeeRate", "0.0038");
			paras.put(payMode + "D0FixFee", "2");
			paras.put(payMode + "T1FeeRate", "0.0038");
			paras.put(payMode + "D0MinTxnAmt", "3");
			paras.put(payMode + "T1MinTxnAmt", "1");
		}
		BizParaSet set = new BizParaSet();
		set.setBizParas(paras);
		return set;
	}

	/** Every asked-for settle type is open. */
	@Override
	public TrialScanCodeStlsResp trialScanCodeStls(TrialScanCodeStlsReq req) throws AppBizException {
		List<TrialScanCodeStlResult> results = new ArrayList<TrialScanCodeStlResult>();
		if (req.getSettleTypes() != null) {
			for (String settleType : req.getSettleTypes()) {
				TrialScanCodeStlResult result = new TrialScanCodeStlResult();
				result.setSettleType(settleType);
				result.setEnableStl(true);
				results.add(result);
			}
		}
		TrialScanCodeStlsResp resp = new TrialScanCodeStlsResp();
		resp.setTrailResults(results);
		resp.setEnableStl(true);
		return resp;
	}

	@Override
	public GenCodeOrderResp genScanCodeOrder(GenCodeOrderReq req) throws AppBizException {
		if (req.getAmt() == null || req.getAmt().compareTo(BigDecimal.ZERO) <= 0) {
			throw new AppBizException("SCO.001", "收款金额错误");
		}
		synchronized (LOCK) {
			String orderNo = "QR" + (orderSeq++);
			orders.put(orderNo, req);
			GenCodeOrderResp resp = new GenCodeOrderResp();
			resp.setRespCode("TXN.000");
			resp.setOrderNo(orderNo);
			resp.setScanCodePayCode("https://qr.example.invalid/pay/" + orderNo);
			resp.setExtAttrs(new HashMap<String, Object>());
			return resp;
		}
	}

	@Override
	public GetOrderPayResultResp getOrderPayResult(GetOrderPayResultReq req) throws AppBizException {
		synchronized (LOCK) {
			if (!orders.containsKey(req.getOrderNo())) {
				throw new AppBizException("SCO.002", "订单不存在");
			}
			long until = System.currentTimeMillis() + WAIT_MILLIS;
			while (!results.containsKey(req.getOrderNo()) && System.currentTimeMillis() < until) {
				try {
					LOCK.wait(until - System.currentTimeMillis());
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
					break;
				}
			}
			return results.get(req.getOrderNo());
		}
	}

	@Override
	public GenStaticCodeResp genStaticCode(GenStaticCodeReq request) throws AppBizException {
		GenStaticCodeResp resp = new GenStaticCodeResp();
		resp.setScanCodeStaticCode("https://qr.example.invalid/static/" + StubServer.session().get("partyId"));
		return resp;
	}

	@Override
	public ScanCodeTrialResp trialScanCodeStl(ScanCodeTrialReq request) throws AppBizException {
		ScanCodeTrialResp resp = new ScanCodeTrialResp();
		resp.setIsEnableStl(true);
		return resp;
	}

	@Override
	public GetOrderPayResultResp getStaticOrderPayResult(GetOrderPayResultReq request) throws AppBizException {
		return getOrderPayResult(request);
	}
}
