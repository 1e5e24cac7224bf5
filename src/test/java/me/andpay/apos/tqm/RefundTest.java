package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.trm.activity.RefundQueryActivity;
import me.andpay.apos.trm.activity.RefundSuccessActivity;
import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;

/**
 * Refund: the refundable payment is listed, the merchant confirms with the login password, the
 * success page shows and the payment is no longer refundable.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		AposTestSupport.login("01");
	}

	@Test
	public void paymentIsRefundedWithTheLoginPassword() throws Exception {
		TxnRecord payment = TqmTestSupport.payment("66.00");

		RefundQueryActivity activity = Robolectric.buildActivity(RefundQueryActivity.class).setup().get();
		AposTestSupport.pump();
		RefundBatchQueryFragment list = (RefundBatchQueryFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.com_content_fl);
		assertEquals(1, list.getAdapter().getCount());

		ListView listView = list.getTrm_txn_list_lv();
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		Dialog pwdDialog = ShadowDialog.getLatestDialog();
		((EditText) pwdDialog.findViewById(R.id.trm_refund_dialog_pwd_ev)).setText(AposTestSupport.PASSWORD);
		pwdDialog.findViewById(R.id.trm_txn_refund_sure_btn).performClick();
		AposTestSupport.pump();

		RefundSuccessActivity success = AposTestSupport.next(activity, RefundSuccessActivity.class);
		assertTrue(((TextView) success.findViewById(R.id.com_msg_content)).getText().toString().contains("66.00"));
		assertTrue(StubTxnStore.isRefunded(payment.getTxnId()));
	}
}
