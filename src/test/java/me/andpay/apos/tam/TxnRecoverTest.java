package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.PurchaseRequest;
import me.andpay.ac.term.api.txn.TxnService;
import me.andpay.apos.R;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnFaildActivity;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.apos.tam.form.TxnActionResponse;
import me.andpay.ma.module.ModuleManager;
import me.andpay.ma.rpc.api.RpcModule;
import me.andpay.ti.util.StringUtil;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

import roboguice.activity.RoboActivity;

/**
 * Recovering an interrupted payment (com_txn_recover_flow, as the home page starts it for a payment
 * whose result never came back): completing it asks the server for the result and goes on to the
 * signature when the payment went through; a payment the server never got stays on the page with
 * the server's answer.
 */
@RunWith(RobolectricTestRunner.class)
public class TxnRecoverTest extends TamTestSupport {

	@Before
	public void setUp() throws Exception {
		AposTestSupport.login("01");
	}

	private TxnFaildActivity recover(String termTraceNo, Date termTxnTime) throws Exception {
		Activity home = Robolectric.buildActivity(RoboActivity.class).setup().get();
		TxnContext txnContext = new TxnContext();
		txnContext.setTxnType("0200");
		txnContext.setSalesAmt(new BigDecimal("20.00"));
		txnContext.setAmtFomat("￥20.00");
		txnContext.setHasNewTxnButton(true);
		txnContext.setRecover(true);
		TxnActionResponse response = new TxnActionResponse();
		response.setTermTraceNo(termTraceNo);
		response.setTermTxnTime(StringUtil.format("yyyyMMddHHmmss", termTxnTime));
		txnContext.setTxnActionResponse(response);
		Map<String, String> params = new HashMap<String, String>();
		params.put("message", "您有一笔金额为￥20.00的消费交易未完成,请重新完成交易。");
		params.put("outButtonName", "撤销交易");
		params.put("buttonName", "完成交易");
		params.put("exceptionStatus", "0");
		params.put("isRecover", "true");
		TiFlowControlImpl.instanceControl().startFlow(home, "com_txn_recover_flow", params);
		TiFlowControlImpl.instanceControl().setFlowContextData(txnContext);
		return AposTestSupport.next(home, TxnFaildActivity.class);
	}

	@Test
	public void paymentThatWentThroughContinuesToSignature() throws Exception {
		// the payment reached the server before the app was interrupted
		Date termTxnTime = StringUtil.parseToDate("yyyyMMddHHmmss", StringUtil.format("yyyyMMddHHmmss", new Date()));
		PurchaseRequest request = new PurchaseRequest();
		request.setTermTraceNo("000123");
		request.setTermTxnTime(termTxnTime);
		request.setSalesAmt(new BigDecimal("20.00"));
		request.setTrackAll("6222021234567890123D25122010000000000FF");
		ModuleManager.getModule(RpcModule.class).getLnkService(TxnService.class).syncPurchase(request);

		TxnFaildActivity page = recover("000123", termTxnTime);
		assertEquals("完成交易", page.retryBtn.getText().toString());
		page.retryBtn.performClick();
		AposTestSupport.pump();

		AposTestSupport.next(page, SignActivity.class);
	}

	@Test
	public void paymentTheServerNeverGotStaysWithTheAnswer() throws Exception {
		TxnFaildActivity page = recover("000456", new Date());
		page.retryBtn.performClick();
		AposTestSupport.pump();

		assertTrue(((TextView) page.findViewById(R.id.tam_faild_msg_tv)).getText().toString().contains("原交易不存在"));
	}
}
