package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.widget.TextView;

import java.math.BigDecimal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.QueryTxnCond;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubScanCodeOrderService;
import me.andpay.apos.stub.server.StubTxnQueries;
import me.andpay.apos.tam.activity.QRCodeTxnActivity;
import me.andpay.apos.tam.activity.QRCodeTxnFailActivity;
import me.andpay.apos.tam.activity.QRCodeTxnSuccessActivity;
import me.andpay.apos.tam.activity.SelectQRCodeTxnModeActivity;

/**
 * QR code payment from the home page's 扫码买单 (tam_qrcode_txn_flow): the settle mode is chosen,
 * the order's code is shown and, once the customer has paid it, the success page opens and the
 * payment is found by a query; a payment the customer's wallet refused opens the failure page.
 */
@RunWith(RobolectricTestRunner.class)
public class QRCodePaymentTest extends TamTestSupport {

	@Before
	public void setUp() throws Exception {
		StubScanCodeOrderService.clear();
	}

	/**
	 * A merchant that takes WeChat payments opens 扫码买单 from the home page, taps the amount, types
	 * ￥50.00 on the keypad and collects where the phone is; keeps the settle mode offered: the page
	 * showing the order's code.
	 */
	private QRCodeTxnActivity showCode() throws Exception {
		Activity gateway = amountTyped("50.00");
		AposTestSupport.tap(gateway, R.id.btn_scan_code_next);
		TamTestSupport.locate(gateway);
		SelectQRCodeTxnModeActivity mode = (SelectQRCodeTxnModeActivity) AposTestSupport.follow(gateway);
		// each mode's row says what it means; the service tip's button is the tip dialog's, not the page's
		AposTestSupport.onScreen(mode.findViewById(R.id.rllt_settle_real_time));
		AposTestSupport.textOnScreen(mode.getWindow().getDecorView(), R.id.tv_settle_real_time_content);
		assertEquals("交易在下一个工作日结算到账", AposTestSupport.textOnScreen(mode.getWindow().getDecorView(), R.id.tv_settle_next_day_content));
		assertNull(mode.findViewById(R.id.btn_scancode_next));

		AposTestSupport.tap(mode, R.id.btn_settle_next);
		AposTestSupport.pump();
		return TamTestSupport.nextPolling(mode, QRCodeTxnActivity.class);
	}

	/**
	 * A merchant that takes WeChat payments opens 扫码买单 from the home page, taps the amount and
	 * types it on the keypad; gives the page.
	 */
	private Activity amountTyped(String amount) throws Exception {
		// C5: the merchant takes WeChat payments
		HomePageActivity home = TamTestSupport.login("6222021234567890123", true, "01", "C5");
		Activity gateway = AposTestSupport.tapHomeItem(home, "扫码买单");
		TamTestSupport.touch(gateway.findViewById(R.id.tam_et_amount));
		TamTestSupport.typeAmount(gateway, amount);
		return gateway;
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
	public void doubleZeroPastTheMaximumIsCut() throws Exception {
		Activity gateway = amountTyped("1234");
		AposTestSupport.tap(gateway, R.id.com_zero_zero_lay);
		// ￥12340 is over the page's ￥9999.99, so the amount stays ￥1234
		assertEquals("￥1234", ((TextView) gateway.findViewById(R.id.tam_et_amount)).getText().toString());
	}

	@Test
	public void refusedPaymentOpensFailure() throws Exception {
		QRCodeTxnActivity code = showCode();

		StubScanCodeOrderService.customerFails(null, "用户取消支付");
		TamTestSupport.idle();

		AposTestSupport.next(code, QRCodeTxnFailActivity.class);
	}
}
