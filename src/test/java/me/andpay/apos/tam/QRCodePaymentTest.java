package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.ac.term.api.txn.scancode.GenCodeOrderReq;
import me.andpay.ac.term.api.txn.scancode.TrialScanCodeStlResult;
import me.andpay.apos.R;
import me.andpay.apos.stub.server.StubScanCodeOrderService;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.tam.activity.QRCodeTxnActivity;
import me.andpay.apos.tam.activity.QRCodeTxnFailActivity;
import me.andpay.apos.tam.activity.QRCodeTxnSuccessActivity;
import me.andpay.apos.tam.activity.SelectQRCodeTxnModeActivity;
import me.andpay.apos.tam.constant.PayModes;
import me.andpay.apos.tam.flow.model.QRCodeTxnContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

import roboguice.activity.RoboActivity;

/**
 * QR code payment (tam_qrcode_txn_flow): the settle mode is chosen, the order's code is shown and,
 * once the customer has paid it, the success page opens and the payment is found by a query; a
 * payment the customer's wallet refused opens the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodePaymentTest extends TamTestSupport {

	@Before
	public void setUp() throws Exception {
		StubScanCodeOrderService.clear();
		TamTestSupport.keepTermParams(AposTestSupport.login("01").getPartyId());
	}

	private QRCodeTxnActivity showCode() throws Exception {
		Activity home = Robolectric.buildActivity(RoboActivity.class).setup().get();
		QRCodeTxnContext context = new QRCodeTxnContext();
		context.setSalesAmt(new BigDecimal("50.00"));
		GenCodeOrderReq order = new GenCodeOrderReq();
		order.setAmt(new BigDecimal("50.00"));
		order.setPayType(PayModes.WEIXIN_PAY);
		context.setGenCodeOrderReq(order);
		List<TrialScanCodeStlResult> trials = new ArrayList<TrialScanCodeStlResult>();
		for (String settleType : new String[] { "2", "0" }) {
			TrialScanCodeStlResult trial = new TrialScanCodeStlResult();
			trial.setSettleType(settleType);
			trial.setEnableStl(true);
			trials.add(trial);
		}
		context.setTrialScanCodeStlResults(trials);
		TiFlowControlImpl.instanceControl().startFlow(home, "tam_qrcode_txn_flow");
		TiFlowControlImpl.instanceControl().setFlowContextData(context);
		SelectQRCodeTxnModeActivity mode = AposTestSupport.next(home, SelectQRCodeTxnModeActivity.class);

		mode.findViewById(R.id.btn_settle_next).performClick();
		AposTestSupport.pump();
		return TamTestSupport.nextPolling(mode, QRCodeTxnActivity.class);
	}

	@Test
	public void paidCodeOpensSuccessAndIsFoundByQuery() throws Exception {
		QRCodeTxnActivity code = showCode();

		StubScanCodeOrderService.customerPays(null);
		TamTestSupport.idle();

		AposTestSupport.next(code, QRCodeTxnSuccessActivity.class);
		assertEquals(new BigDecimal("50.00"), StubTxnQueries.queryTxn(new QueryTxnCond(), 0, 10).get(0).getSalesAmt());
	}

	@Test
	public void refusedPaymentOpensFailure() throws Exception {
		QRCodeTxnActivity code = showCode();

		StubScanCodeOrderService.customerFails(null, "用户取消支付");
		TamTestSupport.idle();

		AposTestSupport.next(code, QRCodeTxnFailActivity.class);
	}
}
