package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.tpz.QueryT0StlRecordCond;
import me.andpay.ac.term.api.tpz.T0StlService;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.stub.server.StubT0StlService;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.T0SelectActivity;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * T0 choice after a card payment taken from the home page: once the cardholder has signed, the
 * choice offers same-day settlement at the merchant's T0 rate (0.05% + 2 元 a payment); choosing it
 * settles the payment on the server and the voucher says it arrives at once.
 */
@RunWith(RobolectricTestRunner.class)
public class T0ChoiceTest extends TamTestSupport {

	@Before
	public void setUp() throws Exception {
		StubT0StlService.clear();
	}

	@Test
	public void choosingT0SettlesThePaymentAndTheVoucherSaysSo() throws Exception {
		SignActivity sign = (SignActivity) TamTestSupport.swipe(TamTestSupport.collectWithLandiReader("100"),
				"6222021234567890128", "123456");

		T0SelectActivity t0 = (T0SelectActivity) TamTestSupport.sign(sign);
		// the merchant's T0 rate: 0.2% of 100.00 and 2 yuan a purchase
		assertEquals("2.20", TamTestSupport.text(t0, R.id.t0_select_fee_tv));
		AposTestSupport.tap(t0, R.id.t0_select_lay);
		PostVoucherActivity voucher = (PostVoucherActivity) AposTestSupport.follow(t0);

		assertEquals("即时到账，预计2小时内到账", TamTestSupport.text(voucher, R.id.tam_voucher_settle_tv));
		assertTrue(TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class).isT0SuccessFlag());
		assertEquals(1, AposTestSupport.service(T0StlService.class).queryT0StlRecord(new QueryT0StlRecordCond(), 0, 10).size());
	}
}
