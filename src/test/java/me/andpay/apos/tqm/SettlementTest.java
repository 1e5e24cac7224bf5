package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.stl.activity.SettleDetailActivity;
import me.andpay.apos.stl.activity.SettleListActivity;
import me.andpay.apos.stl.activity.StlTxnQueryActivity;
import me.andpay.apos.stl.fragment.StlTxnQueryFragment;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubTxnStore;

/**
 * Settlement: the payments are settled into one order, listed, its detail shows the amount, count
 * and the merchant's settlement account, and its transactions are the payments.
 * <p>
 * Left starting the settlement list directly: its only entry is the settlement button
 * (cfc://button?action=StlTxnQuery) of a followed app's menu on its message list
 * (MessageListActivity.processCfcButtonOnclickEvent), which the home page's 消息 reaches through
 * the server's info-flow cards; the stand-ins serve neither such a menu nor those cards.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest extends AposTestSupport {

	private Party party;

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		party = AposTestSupport.login("01");
	}

	@Test
	public void settlementOrderListsItsPayments() throws Exception {
		TxnRecord first = TqmTestSupport.payment(party.getPartyId(), "10.00");
		TxnRecord second = TqmTestSupport.payment(party.getPartyId(), "20.50");
		StubMerchantStore.merchant(party).settleInfo.setSettleAccountNo("6228481234567890");

		SettleListActivity activity = Robolectric.buildActivity(SettleListActivity.class).setup().get();
		AposTestSupport.pump();
		StlTxnQueryFragment list = (StlTxnQueryFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.com_content_fl);
		assertEquals(1, list.settleListAdapter.getCount());

		ListView listView = (ListView) list.getView().findViewById(R.id.list_view);
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		SettleDetailActivity detail = AposTestSupport.next(activity, SettleDetailActivity.class);
		assertTrue(((TextView) detail.findViewById(R.id.stl_settle_detail_amt_tv)).getText().toString().contains("30.50"));
		assertEquals("2笔", ((TextView) detail.findViewById(R.id.stl_settle_detail_count_tv)).getText().toString());
		assertEquals("6228481234567890", textOnScreen(detail.getWindow().getDecorView(), R.id.stl_settle_detail_account_tv));

		tap(detail.findViewById(R.id.stl_settle_detail_txn_list_lay));
		StlTxnQueryActivity txns = AposTestSupport.next(detail, StlTxnQueryActivity.class);
		assertEquals(2, txns.getAdapter().getCount());
		assertEquals(second.getTxnId(), txns.getAdapter().getItem(0).getTxnId());
		assertEquals(first.getTxnId(), txns.getAdapter().getItem(1).getTxnId());
	}
}
