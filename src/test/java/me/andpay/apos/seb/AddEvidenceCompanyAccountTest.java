package me.andpay.apos.seb;

import static me.andpay.apos.seb.SebTestSupport.application;
import static me.andpay.apos.seb.SebTestSupport.reopenAccount;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.flow.model.ExpandBusinessContext;
import me.andpay.timobileframework.flow.imp.TiFlowControlImpl;

/**
 * The review of a company's application asks for the company's account: at login the user is
 * shown the request and goes to the account.
 */
@RunWith(RobolectricTestRunner.class)
public class AddEvidenceCompanyAccountTest extends AposTestSupport {

	/**
	 * A company may settle to the company's account: picking it marks the account as corporate
	 * and drops the personal card chosen before.
	 */
	@Test
	public void companyAccountReplacesThePersonalCard() throws Exception {
		ApplyPartyRequest application = application("1");
		application.setPartyName("张三便利店");
		Map<String, String> errors = new HashMap<String, String>();
		errors.put("settleAccountHolder", "请使用对公账户");
		SelectAccountActivity account = reopenAccount(application, errors);

		tap(account, R.id.biz_select_account_name_lay);
		pump();
		ListView names = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lam_merchant_select_list);
		shadowOf(names).performItemClick(0);
		ExpandBusinessContext context = TiFlowControlImpl.instanceControl().getFlowContextData(ExpandBusinessContext.class);
		assertEquals("张三便利店", context.getSettleAccountHolder());
		assertTrue(context.isSettleAccountCorpFlag());
		assertEquals("", context.getSettleAccountNo());
		assertEquals("张三便利店", account.accountNameTextView.getText().toString());
	}

}
