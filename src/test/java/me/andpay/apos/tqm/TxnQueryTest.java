package me.andpay.apos.tqm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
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
import me.andpay.apos.common.bug.AfterProcessWithErrorHandler;
import me.andpay.apos.dao.PayTxnInfoDao;
import me.andpay.apos.dao.model.PayTxnInfo;
import me.andpay.apos.common.util.IntentUtil;
import me.andpay.apos.stub.server.StubTxnStore;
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
 * Transaction query as the merchant uses it from the home page: the payment made is listed by
 * month, its detail opens from the list, and the remark screen opens from the detail; the payments
 * kept on the device are found by status.
 */
@RunWith(RobolectricTestRunner.class)
public class TxnQueryTest extends AposTestSupport {

	@Before
	public void setUp() throws Exception {
		StubTxnStore.clear();
		AposTestSupport.login("01");
	}

	@Test
	public void paymentIsListedAndItsDetailAndRemarkOpen() throws Exception {
		TxnRecord payment = TqmTestSupport.payment("88.00");

		Intent intent = new Intent(IntentUtil.convertAction(RuntimeEnvironment.getApplication(),
				TqmProvider.TQM_ACTIVITY_MAIN)).putExtra("queryMode", "0");
		intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
		TxnQueryMainActivity main = Robolectric.buildActivity(TxnQueryMainActivity.class, intent).setup().get();
		AposTestSupport.pump();

		TxnBatchQueryFragment list = (TxnBatchQueryFragment) main.getSupportFragmentManager()
				.findFragmentByTag(TxnBatchQueryFragment.class.getName());
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(payment.getTxnId(), list.getAdapter().getItem(0).getTermTxnRecord().getTxnId());

		ListView listView = list.getTqm_txn_list_lv();
		listView.performItemClick(listView.getChildAt(0), 0, 0);
		AposTestSupport.pump();
		TxnDetailActivity detail = AposTestSupport.next(main, TxnDetailActivity.class);
		assertEquals(payment.getTxnId(), ((TextView) detail.findViewById(R.id.tqm_txn_detail_txnid_tv)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.tqm_txn_detail_amount_tv)).getText().toString().contains("88.00"));

		detail.findViewById(R.id.tqm_txn_detail_memo_lay).performClick();
		Intent remark = org.robolectric.Shadows.shadowOf(detail).getNextStartedActivity();
		assertEquals(TxnDetailRemarkActivity.class.getName(), remark.getComponent().getClassName());
		assertEquals(payment.getTxnId(), remark.getStringExtra("txnIdKey"));
	}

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
