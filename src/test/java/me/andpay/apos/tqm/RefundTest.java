package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stub.server.StubTxnStore;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.apos.trm.activity.RefundQueryActivity;
import me.andpay.apos.trm.activity.RefundSuccessActivity;
import me.andpay.apos.trm.fragment.RefundBatchQueryFragment;

/**
 * Refund: the refundable payment is listed, a wrong login password is refused, the right one
 * refunds it, and the success page shows the amount with one "￥"; in 我的收款 the refund's detail
 * says 退款 and the refunded payment's 已退款, neither with a signature to add.
 */
@RunWith(RobolectricTestRunner.class)
public class RefundTest extends AposTestSupport {

	@Test
	public void paymentIsRefundedWithTheLoginPassword() throws Exception {
		HomePageActivity home = TqmTestSupport.loginBesideAnotherMerchantsPayment();
		TxnRecord payment = TqmTestSupport.payment(party(home).getPartyId(), "19.90");

		// No screen of the app opens the refund list; only a route the server configures does, and
		// none is configured: it is started here as such a route starts it.
		RefundQueryActivity activity = start(RefundQueryActivity.class, null);
		RefundBatchQueryFragment list = (RefundBatchQueryFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.com_content_fl);
		assertEquals(1, list.getAdapter().getCount());

		ListView listView = list.getTrm_txn_list_lv();
		Dialog pwdDialog = refundFirst(listView, "wrong999");
		pump();
		assertFalse(StubTxnStore.isRefunded(payment.getTxnId()));
		Dialog refused = ShadowDialog.getLatestDialog();
		assertTrue(refused != pwdDialog && refused.isShowing());
		refused.dismiss();

		refundFirst(listView, PASSWORD);
		RefundSuccessActivity success = (RefundSuccessActivity) follow(activity);
		String message = ((TextView) success.findViewById(R.id.com_msg_content)).getText().toString();
		assertTrue(message, message.contains("￥19.90") && !message.contains("￥￥"));
		assertTrue(StubTxnStore.isRefunded(payment.getTxnId()));

		// 我的收款: the refunded payment is out of the month's total; the refund, newest, opens a
		// detail of a refund, with no signature to add
		TxnQueryMainActivity main = (TxnQueryMainActivity) tapHomeItem(home, "我的收款");
		ListView records = ((TxnBatchQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchQueryFragment.class.getName())).getTqm_txn_list_lv();
		assertEquals("交易 ￥0.00", textOnScreen(records.getChildAt(0), R.id.section_amt_tv));
		records.performItemClick(records.getChildAt(0), 0, 0);
		TxnDetailActivity detail = (TxnDetailActivity) follow(main);
		assertEquals("退款", textOnScreen(detail.getWindow().getDecorView(), R.id.tqm_txn_detail_type_tv));
		assertFalse(detail.findViewById(R.id.tqm_txn_detail_sign_btn).isShown());
		// the refunded payment's detail says what the list says, with no signature to add
		records.performItemClick(records.getChildAt(1), 1, 1);
		detail = (TxnDetailActivity) follow(main);
		assertEquals("已退款", textOnScreen(detail.getWindow().getDecorView(), R.id.tqm_txn_detail_status_tv));
		assertFalse(detail.findViewById(R.id.tqm_txn_detail_sign_btn).isShown());
	}

	/** Taps the list's first payment and confirms the refund with the given login password. */
	private static Dialog refundFirst(ListView listView, String password) {
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		return AposTestSupport.givePassword(password);
	}
}
