package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.util.LinkedList;

import me.andpay.apos.AposTestSupport;
import me.andpay.ac.term.api.txn.TxnRecord;
import me.andpay.apos.R;
import me.andpay.apos.common.activity.HomePageActivity;
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.tqm.activity.TxnDetailActivity;
import me.andpay.apos.tqm.activity.TxnDetailRemarkActivity;
import me.andpay.apos.tqm.action.QueryTxnAction;
import me.andpay.apos.tqm.activity.TxnQueryMainActivity;
import me.andpay.apos.tqm.activity.TxnTimeQueryCondActivity;
import me.andpay.apos.tqm.form.QueryConditionForm;
import me.andpay.apos.tqm.fragment.TxnBatchQueryFragment;
import me.andpay.timobileframework.mvc.EventRequest;
import me.andpay.timobileframework.mvc.ModelAndView;

import roboguice.RoboGuice;

/**
 * Transaction query as the merchant uses it from the home page: the merchant's payments (not
 * another merchant's) are listed by month and filtered by status, a detail opens from the list and
 * the remark screen from the detail; the payments kept on the device are found by status.
 */
@RunWith(RobolectricTestRunner.class)
public class TxnQueryTest extends AposTestSupport {

	/**
	 * 我的收款 from the home page lists the merchant's two payments, not another merchant's; the
	 * status filter keeps the failed one, with the month's total of the rows kept; its detail and
	 * remark screen open from the list.
	 */
	@Test
	public void myPaymentsAreListedFilteredAndOpen() throws Exception {
		HomePageActivity home = TqmTestSupport.loginBesideAnotherMerchantsPayment();
		String partyId = party(home).getPartyId();
		TxnRecord failed = TqmTestSupport.payment(partyId, "12.00", "F");
		TxnRecord done = TqmTestSupport.payment(partyId, "88.00");

		TxnQueryMainActivity main = (TxnQueryMainActivity) tapHomeItem(home, "我的收款");
		TxnBatchQueryFragment list = (TxnBatchQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchQueryFragment.class.getName());
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(done.getTxnId(), list.getAdapter().getItem(0).getTermTxnRecord().getTxnId());
		assertEquals(failed.getTxnId(), list.getAdapter().getItem(1).getTermTxnRecord().getTxnId());

		// 筛选: 交易状态 失败; the month's total is that of the rows kept
		filter(list, R.id.rg_select_state, 2, failed);
		ListView listView = list.getTqm_txn_list_lv();
		assertEquals("交易 ￥12.00", textOnScreen(listView.getChildAt(0), R.id.section_amt_tv));

		// 筛选 again and again as a user does: each 确定 lists the payments the filter keeps
		filter(list, R.id.rg_select_state, 1, done);
		filter(list, R.id.rg_select_state, 2, failed);
		filter(list, R.id.rg_select_state, 0, done, failed);
		filter(list, R.id.rg_select_month, 1, done, failed);
		filter(list, R.id.rg_select_month, 0, done, failed);
		filter(list, R.id.rg_select_state, 2, failed);

		listView.performItemClick(listView.getChildAt(0), 0, 0);
		TxnDetailActivity detail = (TxnDetailActivity) follow(main);
		assertEquals(failed.getTxnId(), ((TextView) detail.findViewById(R.id.tqm_txn_detail_txnid_tv)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.tqm_txn_detail_amount_tv)).getText().toString().contains("12.00"));

		tap(detail.findViewById(R.id.tqm_txn_detail_memo_lay));
		Intent remark = shadowOf(detail).getNextStartedActivity();
		assertEquals(TxnDetailRemarkActivity.class.getName(), remark.getComponent().getClassName());
		assertEquals(failed.getTxnId(), remark.getStringExtra("txnIdKey"));
	}

	/**
	 * 筛选, the tag at the index in the given row (交易月份 or 交易状态), 确定: the list, not the
	 * empty view, shows the payments given, in order.
	 */
	private static void filter(TxnBatchQueryFragment list, int row, int tag, TxnRecord... shown) throws Exception {
		// the user looks at the list a while; a quicker tap counts as a double tap
		Thread.sleep(1500);
		tap(list.getView().findViewById(R.id.tqm_filter_lay));
		View filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		tap(((ViewGroup) filter.findViewById(row)).getChildAt(tag));
		tap(filter.findViewById(R.id.tqm_fliter_sure_btn));
		pump();
		assertTrue("the list is shown, not the empty view", list.getTqm_txn_list_lv().isShown());
		assertEquals(shown.length, list.getAdapter().getCount());
		for (int i = 0; i < shown.length; i++) {
			assertEquals(shown[i].getTxnId(), list.getAdapter().getItem(i).getTermTxnRecord().getTxnId());
		}
	}

	/**
	 * No screen of the app asks for the payments kept on the device (/tqm/queryTxn.action): the
	 * query screens ask the server (/tqm/queryRemoteTxn.action). So the query is submitted
	 * directly, from the condition screen, after a login through the server's client.
	 */
	@Test
	public void paymentKeptOnTheDeviceIsFoundByStatus() throws Exception {
		PayTxnInfoDao dao = RoboGuice.getInjector(RuntimeEnvironment.getApplication()).getInstance(PayTxnInfoDao.class);
		PayTxnInfo done = new PayTxnInfo();
		done.setTxnId("900000000001");
		done.setTxnStatus("S");
		done.setSalesAmt(new BigDecimal("5.00"));
		dao.insert(done);
		PayTxnInfo failed = new PayTxnInfo();
		failed.setTxnId("900000000002");
		failed.setTxnStatus("F");
		dao.insert(failed);

		AposTestSupport.login("01");
		TxnTimeQueryCondActivity host = Robolectric.buildActivity(TxnTimeQueryCondActivity.class).setup().get();
		QueryConditionForm form = new QueryConditionForm();
		form.setStatus("S");
		final LinkedList<PayTxnInfo> found = new LinkedList<PayTxnInfo>();
		EventRequest request = host.generateSubmitRequest(host);
		request.open(QueryTxnAction.DOMAIN_NAME, QueryTxnAction.GET_TXN_LIST, EventRequest.Pattern.async);
		request.getSubmitData().put("queryConditionForm", form);
		request.callBack(new AfterProcessWithErrorHandler(host) {
			@Override
			public void afterRequest(ModelAndView mv) {
				found.addAll((LinkedList<PayTxnInfo>) mv.getValue("txnList"));
			}
		});
		request.submit();
		AposTestSupport.pump();

		assertEquals(1, found.size());
		assertEquals("900000000001", found.get(0).getTxnId());
	}
}
