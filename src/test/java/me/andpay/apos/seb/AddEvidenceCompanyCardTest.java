package me.andpay.apos.seb;

import static me.andpay.apos.seb.SebTestSupport.application;
import static me.andpay.apos.seb.SebTestSupport.reopenAccount;
import static me.andpay.apos.seb.SebTestSupport.submitAccount;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import me.andpay.ac.term.api.open.ApplyPartyRequest;
import me.andpay.apos.AposTestSupport;
import me.andpay.apos.R;
import me.andpay.apos.seb.activity.InputCardNumberActivity;
import me.andpay.apos.seb.activity.SelectAccountActivity;
import me.andpay.apos.seb.activity.SubmitedInfoActivity;

/**
 * The review of a company's application asks for another card of the company's account: at login
 * the user is shown the request and goes to the account. (One case a class: the review's flow,
 * once started, stays for the rest of the process.)
 */
@RunWith(RobolectricTestRunner.class)
public class AddEvidenceCompanyCardTest extends AposTestSupport {

	/**
	 * A company's account settles without T0: its card is only warned of slow settlement, not
	 * refused, and the corrected application is sent.
	 */
	@Test
	public void companyCardIsOnlyWarnedOfSlowSettlement() throws Exception {
		ApplyPartyRequest application = application("1");
		application.setPartyName("张三便利店");
		application.setSettleAccountHolder("张三便利店");
		Map<String, String> errors = new HashMap<String, String>();
		errors.put("settleAccountNo", "账号有误");
		SelectAccountActivity account = reopenAccount(application, errors);

		tap(account, R.id.biz_select_account_number_lay);
		InputCardNumberActivity card = next(account, InputCardNumberActivity.class);
		card.cardNoInputEdit.setText("6222021234567890123");
		tap(card.sureButton);
		pump();
		tap(ShadowDialog.getLatestDialog().findViewById(R.id.com_cancel_btn));
		resume(account);
		assertTrue(submitAccount(account) instanceof SubmitedInfoActivity);
	}
}
