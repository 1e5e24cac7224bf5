package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.cfc.CfcTestSupport;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.stl.activity.SettleDetailActivity;
import me.andpay.apos.stl.activity.SettleListActivity;
import me.andpay.apos.stl.activity.StlTxnQueryActivity;
import me.andpay.apos.stl.fragment.StlTxnQueryFragment;
import me.andpay.apos.stub.server.StubCFCAppService;
import me.andpay.apos.stub.server.StubInfoFlowService;
import me.andpay.apos.stub.server.StubMerchantStore;
import me.andpay.apos.stub.server.StubTxnStore;

/**
 * Settlement: the merchant follows an instrument app whose menu holds 结算查询; from 消息 the app's
 * card opens its messages and the button the settlement list, newest order first. An order's
 * detail shows the amount, count and the merchant's settlement account, and its transactions are
 * the payments.
 */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest extends AposTestSupport {

	@Test
	public void settlementOrderListsItsPayments() throws Exception {
		StubTxnStore.clear();
		CfcTestSupport.menuApp("stl1", "结算助手", "结算查询", "cfc://button?action=StlTxnQuery");
		HomePageActivity home = loginThroughScreens(
				user -> StubCFCAppService.follow(user.parties.get(0).getPartyId(), "stl1"), "01", "A5");
		Party party = party(home);
		StubInfoFlowService.addMessage(party, "结算助手", "您的结算款已到账", "app://urlrouter/cfc/messageList?appId=stl1");
		StubMerchantStore.merchant(party).settleInfo.setSettleAccountNo("6228481234567890");
		// an earlier payment settled before; the two payments since are settled when the list asks
		TqmTestSupport.payment(party.getPartyId(), "5.00");
		StubTxnStore.settlePending("6228481234567890");
		TxnRecord first = TqmTestSupport.payment(party.getPartyId(), "10.00");
		TxnRecord second = TqmTestSupport.payment(party.getPartyId(), "20.50");

		SettleListActivity activity = (SettleListActivity) CfcTestSupport.openMenuButton(home);
		StlTxnQueryFragment list = (StlTxnQueryFragment) activity.getSupportFragmentManager()
				.findFragmentById(R.id.com_content_fl);
		assertEquals(2, list.settleListAdapter.getCount());
		ListView listView = (ListView) list.getView().findViewById(R.id.list_view);
		View newest = listView.getChildAt(0);
		assertEquals("2笔", textOnScreen(newest, R.id.stl_settle_item_count_tv));
		assertEquals("已到账", textOnScreen(newest, R.id.stl_settle_item_status_tv));
		assertEquals("1笔", textOnScreen(listView.getChildAt(1), R.id.stl_settle_item_count_tv));

		tap(newest);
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
