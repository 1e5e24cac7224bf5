package me.andpay.apos.seb;

import static me.andpay.apos.AposTestSupport.next;
import static me.andpay.apos.AposTestSupport.pump;
import static me.andpay.apos.AposTestSupport.resume;
import static me.andpay.apos.seb.SebTestSupport.application;
import static me.andpay.apos.seb.SebTestSupport.reopenAccount;
import static me.andpay.apos.seb.SebTestSupport.submitAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.seb.activity.SearchBranchActivity;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.activity.SelectCityActivity;
import me.andpay.apos.seb.activity.SubmitedInfoActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * The review asks to correct the settlement account: at login the user is shown the request and
 * goes to the account. Asked for city and branch, the user picks the city and then the branch: the
 * branch search shows its hint until the user searches, then the branches the server finds for
 * the words typed.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEvidenceAccountTest extends AposTestSupport {

	@Test
	public void rejectedBranchIsPickedAgain() throws Exception {
		Map<String, String> errors = new HashMap<String, String>();
		errors.put("settleAccountCityCode", "开户城市有误");
		errors.put("settleAccountBankName", "开户支行有误");
		// a card the app's own card table does not know: its issuer comes with the application
		ApplyPartyRequest application = application("0");
		application.setSettleAccountNo("6228481234567890");
		application.setSettleAccountPrimaryBankName("中国农业银行");
		SelectAccountActivity account = reopenAccount(application, errors);
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);

		tap(account, R.id.biz_select_bank_city_lay);
		SelectCityActivity city = next(account, SelectCityActivity.class);
		AposTestSupport.pickCity(city, "北京市", "北京市", "东城区");
		assertTrue(city.isFinishing());
		resume(account);
		assertEquals("110101", context.getSettleAccountCityCode());

		tap(account, R.id.biz_select_bank_branch_lay);
		SearchBranchActivity search = next(account, SearchBranchActivity.class);
		// the search shows its hint until the user searches
		assertEquals(View.VISIBLE, search.hintRelativeLayout.getVisibility());
		assertEquals(View.GONE, search.resultRelativeLayout.getVisibility());
		assertTrue(search.hintInputTextView.getText().toString().contains("王府井"));
		search.dosearch("东城");
		pump();
		assertEquals(View.GONE, search.hintRelativeLayout.getVisibility());
		assertEquals(View.VISIBLE, search.resultRelativeLayout.getVisibility());
		assertEquals(1, search.resultListView.getAdapter().getCount());
		View row = search.resultListView.getAdapter().getView(0, null, search.resultListView);
		assertEquals("中国农业银行北京东城支行", ((TextView) row.findViewById(R.id.biz_industry_item_name)).getText().toString());
		search.resultListView.performItemClick(row, 0, 0);
		assertTrue(search.isFinishing());
		assertEquals("中国农业银行北京东城支行", context.getSettleAccountBankName());
		assertEquals("103100000026", context.getSettleAccountBankCnapsCode());

		resume(account);
		assertEquals("中国农业银行北京东城支行", account.branchTextView.getText().toString());
		// the user keeps the card the review accepted
		assertTrue(submitAccount(account) instanceof SubmitedInfoActivity);
		// the corrected application is back in review
		assertEquals("0", StubSebStore.cert(context.getMobile()).applyStatus);
		assertEquals("0", StubUserStore.user(context.getMobile()).parties.get(0).getApplyStatus());
	}
}
