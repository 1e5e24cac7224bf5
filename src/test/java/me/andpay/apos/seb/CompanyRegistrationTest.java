package me.andpay.apos.seb;

import static me.andpay.apos.seb.AddEvidenceAccountTest.application;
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
import me.andpay.apos.seb.activity.WaitEvidenceActivity;
import me.andpay.apos.stub.server.StubSebStore;
import me.andpay.apos.stub.server.StubUserStore;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * A company's application whose branch the review rejects: at login the user is shown the
 * request and goes to the account; the branch row opens the search, which shows its hint until
 * the user searches, then the branches of the account's bank in the account's city that the
 * server finds for the words typed.
 */
@RunWith(RobolectricTestRunner.class)
public class CompanyRegistrationTest extends AposTestSupport {

	@Test
	public void branchRowShowsTheHintThenTheBranchesFound() throws Exception {
		ApplyPartyRequest application = application("1");
		application.setPartyName("张三便利店");
		Map<String, String> errors = new HashMap<String, String>();
		errors.put("settleAccountBankName", "开户支行有误");
		StubUserStore.User user = SebTestSupport.openAsNewUser("1");
		application.setMobile(user.userName);
		StubSebStore.askEvidence(user.userName, application, errors);
		WaitEvidenceActivity wait = (WaitEvidenceActivity) SebTestSupport.loginAs(user);
		wait.findViewById(R.id.biz_submit_success_return_btn).performClick();
		SelectAccountActivity account = (SelectAccountActivity) follow(wait);
		// past the framework's double-tap window of the button tapped on the screen before
		Thread.sleep(1600);
		account.findViewById(R.id.biz_select_bank_branch_lay).performClick();
		SearchBranchActivity search = next(account, SearchBranchActivity.class);
		assertEquals(View.VISIBLE, search.hintRelativeLayout.getVisibility());
		assertEquals(View.GONE, search.resultRelativeLayout.getVisibility());
		assertTrue(search.hintInputTextView.getText().toString().contains("王府井"));

		search.dosearch("王府井");
		pump();
		assertEquals(View.GONE, search.hintRelativeLayout.getVisibility());
		assertEquals(View.VISIBLE, search.resultRelativeLayout.getVisibility());
		assertEquals(1, search.resultListView.getAdapter().getCount());
		View row = search.resultListView.getAdapter().getView(0, null, search.resultListView);
		assertEquals("中国工商银行北京王府井支行", ((TextView) row.findViewById(R.id.biz_industry_item_name)).getText().toString());
		search.resultListView.performItemClick(row, 0, 0);
		assertTrue(search.isFinishing());

		resume(account);
		assertEquals("中国工商银行北京王府井支行", account.branchTextView.getText().toString());
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		assertEquals("102100000030", context.getSettleAccountBankCnapsCode());
	}
}
