package me.andpay.apos.tam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.tpz.QueryT0StlRecordCond;
import me.andpay.ac.term.api.tpz.T0StlService;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.stub.server.StubT0StlService;
import me.andpay.apos.stub.server.StubTxnService;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tam.activity.PostVoucherActivity;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.T0SelectActivity;
import me.andpay.apos.tam.flow.model.TxnContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * T0 choice after a card payment (tam_txn_flow): once the cardholder has signed, a payment the
 * server offers same-day settlement for opens the choice with its fee; choosing T0 settles it on
 * the server and the flow goes on to the voucher.
 */
@RunWith(RobolectricTestRunner.class)
public class T0ChoiceTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		StubTxnService.clear();
		StubT0StlService.clear();
		AposTestSupport.login("01");
	}

	@Test
	public void choosingT0SettlesThePaymentAndShowsTheVoucher() throws Exception {
		SignActivity sign = AposTestSupport.next(TamTestSupport.pay("6222021234567890123", "100.00"), SignActivity.class);
		for (int i = 0; i < 2; i++) {
			stroke(sign, MotionEvent.ACTION_DOWN, 10);
			stroke(sign, MotionEvent.ACTION_MOVE, 60);
			stroke(sign, MotionEvent.ACTION_UP, 120);
		}
		sign.nextBtn.performClick();
		AposTestSupport.pump();

		T0SelectActivity t0 = AposTestSupport.next(sign, T0SelectActivity.class);
		// the merchant's T0 rate: 0.2% of 100.00 and 2 yuan a purchase
		assertEquals("2.20", ((TextView) t0.findViewById(R.id.t0_select_fee_tv)).getText().toString());
		t0.findViewById(R.id.t0_select_lay).performClick();
		AposTestSupport.pump();

		AposTestSupport.next(t0, PostVoucherActivity.class);
		assertTrue(TiFlowControlImpl.instanceControl().getFlowContextData(TxnContext.class).isT0SuccessFlag());
		assertEquals(1, AposTestSupport.service(T0StlService.class).queryT0StlRecord(new QueryT0StlRecordCond(), 0, 10).size());
	}

	private static void stroke(SignActivity sign, int action, float at) {
		long now = SystemClock.uptimeMillis();
		sign.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at, at, 0));
	}
}
