package me.andpay.apos.opm;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

import me.andpay.ac.term.api.auth.Party;
import me.andpay.ac.term.api.txn.order.OrderRecord;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.opm.activity.OrderDetailActivity;
import me.andpay.apos.opm.fragment.InputOrderNoFragment;
import me.andpay.apos.opm.fragment.OrderPayListFragment;
import me.andpay.apos.scm.CardReaderTestSupport;
import me.andpay.apos.scm.activity.CardReaderAdapterSuccessActivity;
import me.andpay.apos.scm.activity.DeviceMatchActivity;
import me.andpay.apos.stub.server.StubOrderService;
import me.andpay.apos.tam.TamTestSupport;
import me.andpay.apos.tam.activity.SignActivity;
import me.andpay.apos.tam.activity.TxnAcitivty;

/**
 * A merchant that collects orders sees its unpaid orders from the server on the collect tab,
 * newest first, and a pull-down adds the newer ones; one that types order numbers in finds the order by its number,
 * whose detail shows its number, creation time and, as it is unpaid, the pay button. An order paid
 * from the list or from its detail shows its amount on the card, signature and voucher screens.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends TamTestSupport {

	@Test
	public void orderListShowsUnpaidOrders() throws Exception {
		// orders are listed, not typed in by number
		HomePageActivity home = TamTestSupport.login(user -> {
			user.parties.get(0).getPrivileges().put("06", "{}");
			order(user.parties.get(0), "O1001", "0");
			order(user.parties.get(0), "O1002", "1");
			order(user.parties.get(0), "O1003", "0");
		}, "6222021234567890123", true);
		Party party = AposTestSupport.party(home);

		AposTestSupport.showTab(home, OrderPayListFragment.class.getName());

		assertEquals("2", ((TextView) home.findViewById(R.id.opm_txn_list_count_tv)).getText().toString());
		ListView list = (ListView) home.findViewById(R.id.list_view);
		assertEquals("O1003", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.opm_order_id_tv)).getText().toString());
		assertEquals("O1001", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.opm_order_id_tv)).getText().toString());

		// a pull-down brings only the order placed since, on top
		order(party, "O1004", "0");
		((OrderPayListFragment) home.fragmentType).refreshLayout.onSnapToTop();
		AposTestSupport.pump();
		assertEquals("3", ((TextView) home.findViewById(R.id.opm_txn_list_count_tv)).getText().toString());
		assertEquals("O1004", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.opm_order_id_tv)).getText().toString());

		// a reader set up from an order's detail, the list's 支付 takes the card for the order's amount
		AposTestSupport.checkScreen(home);
		list.performItemClick(list.getChildAt(0), 0, 0);
		OrderDetailActivity detail = (OrderDetailActivity) AposTestSupport.follow(home);
		setUpReader(detail);
		detail.finish();
		AposTestSupport.checkScreen(home);
		AposTestSupport.tap(list.getChildAt(0).findViewById(R.id.opm_order_pay_btn));
		paysShowingAmount(home);
	}

	/** The title bar's 未连接 on the order's detail sets a Landi reader up, and 开始使用 comes back. */
	private static void setUpReader(OrderDetailActivity detail) throws Exception {
		AposTestSupport.tap(detail, R.id.titlebar_rightOperation_btn);
		CardReaderAdapterSuccessActivity ready = CardReaderTestSupport.setUp((DeviceMatchActivity) AposTestSupport.follow(detail), "APOS4S-0001");
		AposTestSupport.tap(ready.startBtn);
		AposTestSupport.resume(detail);
	}

	/** The card payment the tap started shows the order's ￥10.00 on the card, signature and voucher screens. */
	private static void paysShowingAmount(Activity tapped) throws Exception {
		TxnAcitivty txn = (TxnAcitivty) AposTestSupport.follow(tapped);
		assertEquals("￥10.00", AposTestSupport.textOnScreen(txn.getWindow().getDecorView(), R.id.tam_txn_amt_tv));
		SignActivity sign = (SignActivity) TamTestSupport.swipe(txn, "6222021234567890128", "123456");
		assertEquals("￥10.00", AposTestSupport.textOnScreen(sign.getWindow().getDecorView(), R.id.tam_sign_amt_tv));
		assertEquals("￥10.00", AposTestSupport.textOnScreen(TamTestSupport.signForNextDay(sign).getWindow().getDecorView(), R.id.tam_voucher_amt_tv));
	}

	@Test
	public void typedOrderNumberFindsItsOrder() throws Exception {
		// orders are typed in by number, with the member number the merchant's system asks for
		OrderRecord[] unpaidOrder = new OrderRecord[1];
		HomePageActivity home = TamTestSupport.login(user -> {
			user.parties.get(0).getPrivileges().put("06", "{\"OP01\":\"0\"}");
			StubOrderService.setOutExtParam(user.parties.get(0).getPartyId(), "会员号-memberNo");
			unpaidOrder[0] = order(user.parties.get(0), "O2001", "0");
		}, "6222021234567890123", true);
		OrderRecord unpaid = unpaidOrder[0];

		AposTestSupport.showTab(home, InputOrderNoFragment.class.getName());
		ViewGroup extFields = (ViewGroup) home.findViewById(R.id.opm_order_root_ll);
		assertEquals(1, extFields.getChildCount());
		assertEquals("请输入会员号", ((TextView) extFields.getChildAt(0)).getHint().toString());
		AposTestSupport.type(home, R.id.opm_order_no_edit, "O2001");
		AposTestSupport.tap(home, R.id.opm_query_btn);
		AposTestSupport.pump();

		OrderDetailActivity detail = AposTestSupport.next(home, OrderDetailActivity.class);
		assertEquals("O2001", ((TextView) detail.findViewById(R.id.opm_txn_detail_order_tv)).getText().toString());
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(unpaid.getCreateTime()),
				((TextView) detail.findViewById(R.id.opm_txn_detail_order_create_date_tv)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.opm_pay_btn).getVisibility());

		// 支付 with a reader set up: the card payment of the order's amount
		setUpReader(detail);
		AposTestSupport.tap(detail, R.id.opm_pay_btn);
		paysShowingAmount(detail);
	}

	@Test
	public void zeroAmountOrderPaysTheAmountTypedLast() throws Exception {
		// an order of no amount takes the amount typed on its detail; a payment backed out of and
		// a new amount typed pays the new one
		HomePageActivity home = TamTestSupport.login(user -> {
			user.parties.get(0).getPrivileges().put("06", "{}");
			order(user.parties.get(0), "O3001", "0").setOrderAmt(BigDecimal.ZERO);
		}, "6222021234567890123", true);
		AposTestSupport.showTab(home, OrderPayListFragment.class.getName());
		ListView list = (ListView) home.findViewById(R.id.list_view);
		list.performItemClick(list.getChildAt(0), 0, 0);
		OrderDetailActivity detail = (OrderDetailActivity) AposTestSupport.follow(home);
		setUpReader(detail);

		AposTestSupport.type(detail, R.id.opm_txn_detail_amount_et, "20");
		AposTestSupport.tap(detail, R.id.opm_pay_btn);
		TxnAcitivty txn = (TxnAcitivty) AposTestSupport.follow(detail);
		assertEquals("￥20.00", AposTestSupport.textOnScreen(txn.getWindow().getDecorView(), R.id.tam_txn_amt_tv));
		txn.finish();
		AposTestSupport.resume(detail);

		((TextView) detail.findViewById(R.id.opm_txn_detail_amount_et)).setText("");
		AposTestSupport.type(detail, R.id.opm_txn_detail_amount_et, "30");
		AposTestSupport.tap(detail, R.id.opm_pay_btn);
		txn = (TxnAcitivty) AposTestSupport.follow(detail);
		assertEquals("￥30.00", AposTestSupport.textOnScreen(txn.getWindow().getDecorView(), R.id.tam_txn_amt_tv));
	}

	private static OrderRecord order(Party party, String orderId, String status) {
		OrderRecord order = new OrderRecord();
		order.setOrderId(orderId);
		order.setOrderAmt(new BigDecimal("10.00"));
		order.setOrderStatus(status);
		order.setCreateTime(new Date());
		StubOrderService.addOrder(party.getPartyId(), order);
		return order;
	}
}
